/*
 * Holds one account a device is shared with and picks its shown contact.
 */
package com.belderix.mx_lib_base.bean.base

/**
 * 设备共享账号
 * @param bindingRole 绑定角色
 */
data class DeviceBoundUserBean(
    val bindingRole: String,
    val mobile: String,
    val userID: String,
    val email: String
) {


    //隐藏部分账号信息
    var accountWithHidden = ""


    fun shareAccount(): String {
        return if (mobile.isEmpty() && email.isEmpty()) {
            ""
        } else {
            // Mobile wins when both are set, so email shows only without a mobile.
            if (mobile.isNotEmpty()) mobile else email
        }
    }
}
