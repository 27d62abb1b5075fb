package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects and emits the data flow.
 *
 * @param[collector] the [Flow] [FlowCollector].
 * @param[key] the key.
 * @param[default] the default value.
 */
class ReadIntFlowCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val default: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields default, so every upstream snapshot produces exactly one emission
        // downstream, including empty preferences.
        collector.emit(value[intPreferencesKey(key)] ?: default)
    }
}
