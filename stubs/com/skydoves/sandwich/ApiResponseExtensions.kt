// Stand-in for sandwich 1.x (com.skydoves.sandwich): the on…/suspendOn…/getOrNull extensions of ApiResponse.
package com.skydoves.sandwich

/** The body of a success, else null. */
fun <T> ApiResponse<T>.getOrNull(): T? = if (this is ApiResponse.Success) data else null

inline fun <T> ApiResponse<T>.onSuccess(onResult: ApiResponse.Success<T>.() -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Success) onResult(this)
    return this
}

inline fun <T> ApiResponse<T>.onError(onResult: ApiResponse.Failure.Error<T>.() -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Failure.Error) onResult(this)
    return this
}

inline fun <T> ApiResponse<T>.onException(onResult: ApiResponse.Failure.Exception<T>.() -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Failure.Exception) onResult(this)
    return this
}

/** Runs for either kind of failure. */
inline fun <T> ApiResponse<T>.onFailure(onResult: ApiResponse.Failure<T>.() -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Failure) onResult(this)
    return this
}

suspend inline fun <T> ApiResponse<T>.suspendOnSuccess(onResult: suspend ApiResponse.Success<T>.() -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Success) onResult(this)
    return this
}

suspend inline fun <T> ApiResponse<T>.suspendOnError(onResult: suspend ApiResponse.Failure.Error<T>.() -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Failure.Error) onResult(this)
    return this
}

suspend inline fun <T> ApiResponse<T>.suspendOnException(onResult: suspend ApiResponse.Failure.Exception<T>.() -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Failure.Exception) onResult(this)
    return this
}
