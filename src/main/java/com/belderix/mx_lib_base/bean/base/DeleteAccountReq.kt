package com.belderix.mx_lib_base.bean.base

/**
 * @Description: 删除账号的请求参数
 */
data class DeleteAccountReq(
    val captcha: String
)
