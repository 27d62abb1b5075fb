/*
 * Holds one Retrofit, built on the first access to instance, from which service interfaces are
 * created. The host is read from HttpRequestManager once at build time, so a host changed after
 * that is not picked up.
 */
package com.belderix.mx_lib_base.http

import com.belderix.mx_lib_http.HttpRequestManager
import com.belderix.mx_lib_http.RequestInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit of the base library's generic requests, on the legacy requests' host.
 */
class RetrofitManager private constructor() {

    /**
     * Connecting may take up to 30 seconds and reading up to 60. Every request passes through
     * RequestInterceptor, and bodies are converted with Gson.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(HttpRequestManager.getInstance().host)
        .client(
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(RequestInterceptor())
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> createService(service: Class<T>): T = retrofit.create(service)

    companion object {
        // by lazy is synchronized by default, so concurrent first calls still build only one
        // instance.
        val instance: RetrofitManager by lazy { RetrofitManager() }
    }
}
