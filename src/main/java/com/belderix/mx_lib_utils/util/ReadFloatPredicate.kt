/*
 * Float counterpart of ReadBooleanPredicate, copying the key's float or the default into the
 * shared FloatRef for the caller.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey

import kotlin.jvm.internal.Ref

// Stores the read value and accepts the first emitted preferences.
internal class ReadFloatPredicate constructor(
    private val value: Ref.FloatRef,
    private val key: String,
    private val defaultValue: Float
) : suspend (Preferences) -> Boolean {
    override suspend operator fun invoke(it: Preferences): Boolean {
        // With the key absent and a default of 0.5f, element becomes 0.5f, overwriting the ref on
        // every call.
        this.value.element = it[floatPreferencesKey(this.key)] ?: this.defaultValue
        return true
    }
}
