/*
 * Suspends for the data store's first snapshot, then writes that snapshot's string under key, or
 * default, into value.
 */
package com.belderix.mx_lib_utils.util

import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

internal suspend fun readStringBlock(value: Ref.ObjectRef<String>, key: String, default: String) =
    DataStoreUtils.dataStore.data.first {
        readStringPredicate(it, value, key, default)
    }
