/*
 * Carries three strings: a device ID, a binding role and a user ID.
 */
package com.belderix.mx_module_link.connectnet.bean

data class BindCodeCheckResp(
    val deviceID: String,
    val bindingRole: String,
    val userID: String
)
