/*
 * Holds a user's profile record and derives what the UI shows from it: the avatar string exactly
 * as stored, and a display name that prefers the nickname.
 */
package com.belderix.mx_module_home.bean

data class UserInfoBean(
        val birthday: String,
        var address: AddressInfoBean?,
        val gender: String,
        val weight: String,
        val contact_info: String,
        val avatar: String,
        val mobile: String?,
        val nickname: String?,
        val account: String,
        var name: String,
        val app_id: String,
        val email: String?,
        val height: String,
        val emailDisplay: String?,
        val mobileDisplay: String?) {

    fun getAvatarUrl(): String {
        return this.avatar
    }

    /** 昵称为空时使用姓名 **/
    fun getDisplayName(): String {
        // An empty nickname counts the same as null, so nickname "" yields name; the null check
        // lets nickname be returned as a non-null String.
        return if (nickname != null && nickname.isNotEmpty()) {
            nickname
        } else name
    }

}

/**
 * Arguments fill the fields by position, so weight is "12", nickname "121123" and name "Sample";
 * getDisplayName on this instance returns "121123".
 */
val UserInfoBeanA = UserInfoBean("", null, "", "12", "121", "1212", "123143", "121123", "sss", "Sample", "121321", "1212", "sss", "1212", "123143");
