/*
 * Receives a request's outcome: result text on success, or a CodeBean on error.
 */
package com.belderix.mx_lib_base.http

/**
 * 请求结果 回传接口
 */
interface CallBack {
    fun result(t: String)
    fun error(bean: CodeBean)
}
