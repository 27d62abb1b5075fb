// Stand-in for sandwich 1.x (com.skydoves.sandwich.adapters): Retrofit 2.9 call adapter that answers ApiResponse.
package com.skydoves.sandwich.adapters

import com.skydoves.sandwich.ApiResponse
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets a service method declare `suspend fun x(): ApiResponse<Body>` (Retrofit sees
 * `Call<ApiResponse<Body>>`): every answer, error status or thrown failure comes back as an
 * ApiResponse instead of an exception.
 */
class ApiResponseCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val wrapped = getParameterUpperBound(0, returnType)
        if (getRawType(wrapped) != ApiResponse::class.java || wrapped !is ParameterizedType) return null
        return ApiResponseCallAdapter<Any?>(getParameterUpperBound(0, wrapped))
    }

    companion object {
        @JvmStatic
        fun create(): ApiResponseCallAdapterFactory = ApiResponseCallAdapterFactory()
    }
}

private class ApiResponseCallAdapter<T>(private val bodyType: Type) : CallAdapter<T, Call<ApiResponse<T>>> {
    override fun responseType(): Type = bodyType
    override fun adapt(call: Call<T>): Call<ApiResponse<T>> = ApiResponseCall(call)
}

/** Wraps the real call; its own answer is always a 200 carrying the ApiResponse. */
private class ApiResponseCall<T>(private val delegate: Call<T>) : Call<ApiResponse<T>> {

    override fun enqueue(callback: Callback<ApiResponse<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.of { response }))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.Failure.Exception(t)))
            }
        })
    }

    override fun execute(): Response<ApiResponse<T>> = Response.success(ApiResponse.of { delegate.execute() })
    override fun clone(): Call<ApiResponse<T>> = ApiResponseCall(delegate.clone())
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
