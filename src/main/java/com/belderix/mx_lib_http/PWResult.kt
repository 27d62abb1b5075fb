/*
 * Three-state result: success carrying data, error with an optional throwable, or loading.
 */
package com.belderix.mx_lib_http

sealed interface PWResult<out T> {
    data class Success<out T>(val data: T) : PWResult<T>

    data class Error(val exception: Throwable? = null) : PWResult<Nothing>

    object Loading : PWResult<Nothing>
}
