/*
 * Adapts a string collector so that it accepts preferences snapshots, forwarding for each one the
 * string stored under key.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ReadStringFlowCollector(
    private val collector: FlowCollector<String>, private val key: String, private val default: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A snapshot without key emits default, so an empty snapshot with default "none" emits
        // "none".
        collector.emit(value[stringPreferencesKey(key)] ?: default)
    }

}
