/*
 * Reads one boolean by waiting for the first DataStore snapshot. ReadBooleanPredicate writes the
 * key's value, or the default, into the shared BooleanRef, so callers read the result from that
 * ref.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class ReadBooleanBlock constructor(
    private val value: Ref.BooleanRef,
    private val key: String,
    private val defaultValue: Boolean
) : suspend (CoroutineScope) -> Preferences {
    override suspend operator fun invoke(scope: CoroutineScope): Preferences {
        // The first call suspends until data emits, and the predicate accepts the first snapshot.
        return DataStoreUtils.dataStore.data.first(
            ReadBooleanPredicate(
                this.value,
                this.key,
                this.defaultValue
            )
        )
    }
}
