/*
 * Sends each line from OkHttp's logging interceptor to LogUtil.httpLog with the tag "PW:HttpLog".
 */
package com.belderix.mx_lib_http

import com.belderix.mx_lib_utils.log.LogUtil
import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger{
    override fun log(message: String) {
        LogUtil.httpLog("PW:HttpLog",message)
    }
}
