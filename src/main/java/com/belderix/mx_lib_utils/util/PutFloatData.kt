/*
 * Sets a Float in MutablePreferences under the named float key, replacing any earlier value.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey

fun MutablePreferences.putFloatData(key: String, value: Float) {
    this[floatPreferencesKey(key)] = value
}
