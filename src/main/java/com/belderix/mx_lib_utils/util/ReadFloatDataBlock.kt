package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

/**
 * Reads the float stored under [key] into [value].
 *
 * @param[value] the float value.
 * @param[key] the key.
 * @param[default] the default value.
 */
internal suspend inline fun readFloatDataBlock(
    value: Ref.FloatRef,
    key: String,
    default: Float
) = DataStoreUtils.dataStore.data.first {
    // The predicate writes the value as a side effect, so it always returns true and first() stops
    // at the very first snapshot rather than waiting for a match.
    value.element = it[floatPreferencesKey(key)] ?: default
    true
}
