package com.belderix.mx_lib_utils.util

import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

/**
 * Reads the int stored under [key] into [value].
 *
 * @param[value] the int value.
 * @param[key] the key.
 * @param[default] the default value.
 */
internal suspend inline fun readIntDataBlock(
    value: Ref.IntRef,
    key: String,
    default: Int
) = DataStoreUtils.dataStore.data.first { readIntDataPredicate(it, value, key, default) }
