package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Body of the third-party login (PUT /api/app/session/third): the platform's user id and token
 * (a string or a token object), with account and code when the login also registers.
 */
@Parcelize
data class ThirdLoginReq(
    val userID: String,
    val token: @RawValue Any,
    val platform: String,
    val account: String = "",
    val code: String = "",
    val registrationId: String = ""
) : Parcelable
