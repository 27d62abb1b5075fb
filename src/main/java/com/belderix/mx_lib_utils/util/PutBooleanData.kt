/*
 * Sets a Boolean in MutablePreferences under the named boolean key, replacing any earlier value.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

fun MutablePreferences.putBooleanData(key: String, value: Boolean) {
    this[booleanPreferencesKey(key)] = value
}
