/*
 * Retries a request once with a fresh access token when the JSON body reports code 401. intercept
 * copies the buffered body, parses it with Gson and, on 401, blocks on a coroutine holding mutex.
 * Inside that lock, getAccessToken takes tokenMutex, calls the refresh API through getUpdatedToken
 * and stores both new tokens in DataStoreUtils. On success the request is replayed with a new
 * Bearer header; on failure setLogout is called and a 401 response is returned.
 */
package com.belderix.mx_lib_http.refresh_token

import android.util.Log
import com.google.gson.Gson
import com.belderix.mx_lib_http.WrappedResponse
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import java.nio.charset.Charset
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Interceptor
import okhttp3.Response

class TokenAuthenticatorInterceptor @Inject constructor(
    private val refreshTokenApi: RefreshTokenApi,
    val ioDispatcher: CoroutineDispatcher
) : Interceptor {
    companion object {
        const val TAG = "TokenAuthenticatorInterceptor"
    }

    // 锁 for thread safety
    private val mutex = Mutex()
    /**
     * Only locked inside mutex, so the two locks are always taken in the same order.
     */
    private val tokenMutex = Mutex() // 专用于token获取的锁

    private suspend fun getAccessToken(): String? {
        // 使用tokenMutex确保同一时间只有一个线程可以获取token
        return tokenMutex.withLock {
            val refreshTokenResp = getUpdatedToken()

            val refreshData = refreshTokenResp.getOrNull()
            val accessToken = refreshData?.data?.accessToken
            val refreshToken = refreshData?.data?.refreshToken

            // Nothing is stored unless both tokens are non-null and non-empty, so a partial reply
            // keeps the old pair and yields null.
            if (accessToken?.isNotEmpty() == true && refreshToken?.isNotEmpty() == true) {
                Log.d(TAG, "getAccessToken: tokens refreshed")
                DataStoreUtils.setPWAccessToken(accessToken)
                DataStoreUtils.setPWRefreshToken(refreshToken)
            } else {
                LogUtil.e(TAG, "getAccessToken: Failed to get valid tokens")
                return@withLock null
            }

            accessToken
        }
    }

    private suspend fun getUpdatedToken(): ApiResponse<WrappedResponse<RefreshTokenResp>> {
        val refreshToken = DataStoreUtils.PWRefreshToken
        val uid = DataStoreUtils.endUserId
        // Every field is read from DataStoreUtils at call time, so it sends whatever refresh token
        // the last successful refresh saved.
        val request = RefreshTokenReq(refreshToken = refreshToken, userID = uid, registrationId =  DataStoreUtils.registrationId)
        val refreshTokenResp = refreshTokenApi.refreshAccessToken(request)
        LogUtil.d(TAG, "getUpdatedToken: refreshTokenResp = ${refreshTokenResp::class.java.simpleName}")
        return refreshTokenResp
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // 获取原始响应
        val originalResponse = chain.proceed(chain.request())

        // 读取原始响应体
        val responseBody = originalResponse.body!!
        val source = responseBody.source()
        // 先把整个响应体读入缓冲区，再复制一份读取，原始响应体保持不变
        source.request(Long.MAX_VALUE)
        // request(Long.MAX_VALUE) pulls the whole body into the source buffer, and reading from a
        // clone leaves that buffer unconsumed, so the caller can still read the full body.
        val buffer = source.buffer.clone()
        val stringResponse = buffer.readString(Charset.forName("UTF-8"))

        // 解析响应内容以检查错误码
        var responseGson: WrappedResponse<*>? = null

        // A non-JSON or mismatched body leaves responseGson null, and the response passes through
        // untouched.
        try {
            responseGson = Gson().fromJson(
                stringResponse, WrappedResponse::class.java
            )
        } catch (e: Exception) {
            // 忽略解析错误，继续原始响应
        }

        LogUtil.d(TAG, "intercept: responseGson responseGson = ${responseGson?.code.toString()}")

        // 尝试从原始响应中获取错误码
        if (responseGson != null) {
            val errorCode = responseGson.code
            // This is the code field inside the JSON envelope, not the HTTP status line.
            if (errorCode == 401) {
                // 使用runBlocking来处理suspend函数
                return runBlocking(Dispatchers.IO) {
                    // 使用锁确保线程安全
                    mutex.withLock {
                        // Concurrent 401 responses queue on mutex and each runs its own refresh in
                        // turn.
                        val accessToken = getAccessToken()
                        LogUtil.d(TAG, "intercept: responseGson accessToken present = ${!accessToken.isNullOrEmpty()}")
                        if (!accessToken.isNullOrEmpty()) {
                            val request = chain.request().newBuilder()
                                .removeHeader("Authorization")
                                .addHeader("Authorization", "Bearer $accessToken")
                                .build()
                            // The first response is closed before this second proceed, and the
                            // retried response is returned even if it is also 401.
                            originalResponse.close()
                            chain.proceed(request)
                        } else {
                            // Token刷新失败，通常需要登出用户
                            LogUtil.e(TAG, "intercept: Failed to refresh token, logging out")
                            DataStoreUtils.setLogout()
                            // newBuilder keeps the original body and headers and only replaces the
                            // status and message.
                            originalResponse.newBuilder().code(401)
                                .message("Token refresh failed").build()
                        }
                    }
                }
            }
        }

        // Reached for any envelope code other than 401.
        return originalResponse
    }
}
