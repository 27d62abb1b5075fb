/*
 * Enumerates local request failure kinds with numeric codes from 1000 to 1006, each with an empty
 * message string, read through getKey and getValue.
 */
package com.belderix.mx_lib_base.http

/**
 * 请求错误code封装
 */
enum class Error constructor(private val code: Int, private val err: String) {
    /**
     * 未知错误
     */
    UNKNOWN(1000, ""),
    /**
     * 解析错误
     */
    PARSE_ERROR(1001, ""),

    /**
     * 网络错误
     */
    NETWORK_ERROR(1002, ""),

    /**
     * 证书出错
     */
    SSL_ERROR(1004, ""),

    /**
     * 连接超时
     */
    TIMEOUT_ERROR(1006, "");

    fun getKey(): Int {
        return code
    }

    fun getValue(): String {

        return err
    }
}
