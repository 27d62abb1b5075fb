/*
 * Sets a String in MutablePreferences under the named string key, replacing any earlier value.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun MutablePreferences.putStringData(key: String, value: String) {
    this[stringPreferencesKey(key)] = value
}
