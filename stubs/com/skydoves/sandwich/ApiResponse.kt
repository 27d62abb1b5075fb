// Stand-in for sandwich 1.x (com.skydoves.sandwich): the ApiResponse wrapper of a Retrofit answer.
package com.skydoves.sandwich

import retrofit2.Response

/** One Retrofit call's outcome: a 2xx answer, a non-2xx answer, or a thrown error. */
sealed class ApiResponse<T> {

    /** A 2xx answer; [data] is its converted body. */
    class Success<T>(val response: Response<T>) : ApiResponse<T>() {
        @Suppress("UNCHECKED_CAST")
        val data: T
            get() = response.body() as T

        override fun toString(): String = "[ApiResponse.Success](code=${response.code()}, data=$data)"
    }

    sealed class Failure<T> : ApiResponse<T>() {

        /** An answer outside 2xx; the body is unread in [response]'s error body. */
        class Error<T>(val response: Response<T>) : Failure<T>() {
            override fun toString(): String =
                "[ApiResponse.Failure.Error](code=${response.code()}, message=${response.message()})"
        }

        /** The call threw before an answer came (no network, timeout, bad body). */
        class Exception<T>(val exception: Throwable) : Failure<T>() {
            val message: String? = exception.localizedMessage

            override fun toString(): String = "[ApiResponse.Failure.Exception](message=$message)"
        }
    }

    companion object {
        /** Runs [call] and sorts its answer by status code, or keeps what it threw. */
        fun <T> of(call: () -> Response<T>): ApiResponse<T> = try {
            val response = call()
            if (response.isSuccessful) Success(response) else Failure.Error(response)
        } catch (t: Throwable) {
            Failure.Exception(t)
        }
    }
}
