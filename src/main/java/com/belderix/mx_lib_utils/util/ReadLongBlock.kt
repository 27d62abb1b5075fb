/*
 * Suspends for the data store's first snapshot, then writes that snapshot's long under key, or
 * default, into value.
 */
package com.belderix.mx_lib_utils.util

import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

internal suspend fun readLongBlock(value: Ref.LongRef, key: String, default: Long) =
    DataStoreUtils.dataStore.data.first {
        readLongPredicate(it, value, key, default)
    }
