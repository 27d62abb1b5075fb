/*
 * Suspends until DataStoreUtils.saveFloatData returns, passing the key and value through
 * unchanged.
 */
package com.belderix.mx_lib_utils.util

suspend fun saveSyncFloatData(key: String, value: Float) {
    DataStoreUtils.saveFloatData(key, value)
}
