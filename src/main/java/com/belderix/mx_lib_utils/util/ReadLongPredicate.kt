package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlin.jvm.internal.Ref

// Always true, so the first emitted preferences are taken.
internal fun readLongPredicate(
    it: Preferences, value: Ref.LongRef, key: String, default: Long
): Boolean {
    // A missing key yields the default, so the ref is always written before first returns.
    value.element = it[longPreferencesKey(key)] ?: default
    return true
}
