/*
 * Login request; registrationId defaults to empty, system to android and language to zh-CN.
 */
package com.belderix.mx_module_account_system.bean

data class LoginReq(
    val account: String,
    val pin: String,
    val verify: String,
    val registrationId: String = "",
    val system: String = "android",
    val language: String = "zh-CN"
)
