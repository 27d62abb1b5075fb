/*
 * Adapts a long collector so that it accepts preferences snapshots, forwarding for each one the
 * long stored under key.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ReadLongFlowCollector(
    private val collector: FlowCollector<Long>, private val key: String, private val default: Long
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A snapshot without key emits default, so with default 0 an empty snapshot emits 0.
        collector.emit(value[longPreferencesKey(key)] ?: default)
    }

}
