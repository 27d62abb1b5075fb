/*
 * Suspends until DataStoreUtils.saveLongData returns, passing the key and value through unchanged.
 */
package com.belderix.mx_lib_utils.util

suspend fun saveSyncLongData(key: String, value: Long) {
    DataStoreUtils.saveLongData(key, value)
}
