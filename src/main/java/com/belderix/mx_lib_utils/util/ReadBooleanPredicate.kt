/*
 * Predicate for Flow.first, used by ReadBooleanBlock, whose real output is the write to the shared
 * BooleanRef.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlin.jvm.internal.Ref

// Stores the read value and accepts the first emitted preferences.
internal class ReadBooleanPredicate constructor(
    private val value: Ref.BooleanRef,
    private val key: String,
    private val defaultValue: Boolean
) : suspend (Preferences) -> Boolean {
    override suspend operator fun invoke(it: Preferences): Boolean {
        // With the key absent and defaultValue true, element becomes true.
        this.value.element = it[booleanPreferencesKey(this.key)] ?: this.defaultValue
        // Returning true unconditionally stops first() at the very first snapshot.
        return true
    }
}
