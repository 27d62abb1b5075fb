/*
 * Sets an Int in MutablePreferences under the named int key, replacing any earlier value.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

fun MutablePreferences.putIntData(key: String, value: Int) {
    this[intPreferencesKey(key)] = value
}
