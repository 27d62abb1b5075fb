/*
 * Downstream collector that turns each preferences snapshot into the boolean stored under one key,
 * or the default when that key is missing.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class ReadBooleanMapCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Keys compare by name, so a key built here matches a value written under the same string.
        this.collector.emit(value[booleanPreferencesKey(key)]?:defaultValue)
    }
}
