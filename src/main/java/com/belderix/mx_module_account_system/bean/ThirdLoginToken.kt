package com.belderix.mx_module_account_system.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 第三方登录Token实体类
 */
@Parcelize
data class ThirdLoginToken(
    val token: String,
    val secret: String
) : Parcelable
