/*
 * Suspends until DataStoreUtils.saveIntData returns, passing the key and value through unchanged.
 */
package com.belderix.mx_lib_utils.util

suspend fun saveSyncIntData(key: String, value: Int) {
    DataStoreUtils.saveIntData(key, value)
}
