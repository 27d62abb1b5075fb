/*
 * Carries a response's status code, success flag, message and BaseData payload.
 */
package com.belderix.mx_module_link.connectnet.net

import com.belderix.mx_module_link.connectnet.bean.BaseData

data class BaseResponse(
    val code: Int,
    val success: Boolean,
    val message: String,
    val data: BaseData
)
