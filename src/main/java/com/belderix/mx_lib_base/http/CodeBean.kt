package com.belderix.mx_lib_base.http

/**
 * Code and message of a failed request.
 */
data class CodeBean(var code: Int = 0, var message: String = "")
