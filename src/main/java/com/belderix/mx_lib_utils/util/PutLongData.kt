/*
 * Sets a Long in MutablePreferences under the named long key, replacing any earlier value.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

fun MutablePreferences.putLongData(key: String, value: Long) {
    this[longPreferencesKey(key)] = value
}
