/*
 * Suspends until DataStoreUtils.saveBooleanData returns, passing the key and value through
 * unchanged.
 */
package com.belderix.mx_lib_utils.util

suspend fun saveSyncBooleanData(key: String, value: Boolean) {
    DataStoreUtils.saveBooleanData(key, value)
}
