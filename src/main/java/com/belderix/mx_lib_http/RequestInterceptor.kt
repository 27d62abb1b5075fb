/*
 * Adds app id and language headers to each outgoing OkHttp request, plus a bearer Authorization
 * header when an access token is stored, then forwards it down the chain. An IOException during
 * the call becomes a synthetic 400 response, so callers get a Response instead of an exception.
 */
package com.belderix.mx_lib_http

import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWConstants
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class RequestInterceptor : Interceptor {
    companion object {
        const val TAG = "RequestInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read on each call, so a token saved or cleared later applies to the next
        // request.
        val accessToken = DataStoreUtils.getPWAccessToken()
        val originRequest: Request = chain.request()
        val url = originRequest.url.toUrl().toString()
        LogUtil.d(TAG, "intercept: request url = $url")
        val build = originRequest.newBuilder().apply {
            addHeader("app_id", BaseHttpUrl.APP_ID)
            addHeader("accept-language", PWConstants.getAPP_LANGUAGE())
            //如果请求为商城，则不携带token
            if (!accessToken.isNullOrEmpty() && !url.contains("https://mall.water-store.example")) {
                addHeader("Authorization", "Bearer $accessToken")
            }
        }

        try {
            return chain.proceed(build.build())
        } catch (e: IOException) {
            e.printStackTrace()
            // The stack trace becomes the status message, and the exception text becomes the body.
            return Response.Builder()
                .request(originRequest)
                .protocol(Protocol.HTTP_1_1)
                .code(400)
                .message(e.stackTraceToString())
                .body("{$e}".toResponseBody())
                .build()
        }
    }
}
