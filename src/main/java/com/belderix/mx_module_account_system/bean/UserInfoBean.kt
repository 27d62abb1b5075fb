/*
 * Holds a user's profile, with address and name reassignable; getDisplayName returns nickname
 * unless it is empty, then falls back to name.
 */
package com.belderix.mx_module_account_system.bean

data class UserInfoBean(
    val birthday: String,
    var address: AddressInfoBean?,
    val gender: String,
    val weight: String,
    val contact_info: String,
    val avatar: String,
    val mobile: String?,
    val nickname: String,
    val account: String,
    var name: String,
    val app_id: String,
    val email: String?,
    val height: String,
    val emailDisplay: String?,
    val mobileDisplay: String?
) {
    // 获取头像 URL
    fun getAvatarUrl(): String = avatar

    // 获取用户昵称或姓名
    fun getDisplayName(): String = if (nickname.isNotEmpty()) nickname else name

}


/**
 * Arguments bind by position, so nickname is "121123" and getDisplayName returns it rather than
 * name "Matthew".
 */
val UserInfoBeanA = UserInfoBean(
    "", null, "", "12", "121", "1212", "123143",
    "121123", "sss", "Matthew", "121321", "1212", "sss", "", "",
)
