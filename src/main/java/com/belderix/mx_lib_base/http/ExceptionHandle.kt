/*
 * Maps any request failure to one AppException type so callers handle a single class. Network,
 * parsing, TLS and timeout exceptions each get their own Error, and everything else becomes
 * UNKNOWN.
 */
package com.belderix.mx_lib_base.http

import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import retrofit2.HttpException

/**
 * Turns a failed request's exception into an AppException with the matching Error code.
 */
object ExceptionHandle {
    fun handleException(e: Throwable?): AppException {
        // An AppException is returned unchanged, so a second pass keeps its original code.
        if (e is AppException) return e
        // A null throwable matches no branch and falls through to UNKNOWN.
        val error = when (e) {
            is HttpException, is ConnectException, is UnknownHostException -> Error.NETWORK_ERROR
            is JsonParseException, is JSONException -> Error.PARSE_ERROR
            is SSLException -> Error.SSL_ERROR
            is SocketTimeoutException -> Error.TIMEOUT_ERROR
            else -> Error.UNKNOWN
        }
        return AppException(error, e)
    }
}
