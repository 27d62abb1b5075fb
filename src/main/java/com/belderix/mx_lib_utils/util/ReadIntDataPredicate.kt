package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlin.jvm.internal.Ref

/**
 * Query the [Preferences] data.
 *
 * Sets [value] to the int stored under [key], or to [default] if there is none,
 * and always returns true.
 *
 * This method will not change the data of the [Preferences].
 *
 * @param[preferences] the current [Preferences].
 * @param[value] the [Ref.IntRef] to be set.
 * @param[key] the key.
 * @param[default] the default value.
 */
internal suspend inline fun readIntDataPredicate(
    preferences: Preferences,
    value: Ref.IntRef,
    key: String,
    default: Int
): Boolean {
    // Returning true unconditionally makes first() take the first snapshot; returning false would
    // suspend until a later one arrived.
    value.element = preferences[intPreferencesKey(key)] ?: default
    return true
}
