/*
 * Wraps a flow so collectors first get Loading, then a Success for each value. If the flow throws,
 * they get an Error. The upstream work and the mapping run on Dispatchers.IO.
 */
package com.belderix.mx_lib_http

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

fun <T> Flow<T>.asResult(): Flow<PWResult<T>>{
    return this
        .map<T, PWResult<T>> {
            if (it == null){
                PWResult.Error(it as Throwable)
            }else{
                PWResult.Success(it)
            }
        }
        .onStart { emit(PWResult.Loading) }
        .catch { emit(PWResult.Error(it)) }
        .flowOn(Dispatchers.IO)
}
