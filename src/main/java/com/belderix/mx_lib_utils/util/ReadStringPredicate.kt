package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlin.jvm.internal.Ref

// Always true, so the first emitted preferences are taken.
internal fun readStringPredicate(
    it: Preferences, value: Ref.ObjectRef<String>, key: String, default: String

): Boolean {
    // A missing key falls back to default, so the ref never holds null after this call.
    value.element = it[stringPreferencesKey(key)] ?: default
    return true
}
