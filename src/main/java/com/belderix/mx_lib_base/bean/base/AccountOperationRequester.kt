package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.belderix.mx_lib_base.enum_type.AccountTypeEnum
import com.belderix.mx_lib_base.enum_type.CaptchaTypeEnum
import com.belderix.mx_lib_base.utils.AccountTypeUtil
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * What an account screen hands to the next one (code check, password setting): the account with
 * its area code, the captcha type, and for a third-party registration the platform's user id,
 * token and platform. The password is filled in on the way.
 */
@Parcelize
data class AccountOperationRequester(
    val areaCode: String = "",
    var account: String = "",
    val captchaType: CaptchaTypeEnum = CaptchaTypeEnum.LOGIN,
    val accountType: AccountTypeEnum = AccountTypeEnum.MOBILE,
    var password: String = "",
    val userID: String = "",
    val token: @RawValue Any = "",
    val platform: String = ""
) : Parcelable {
    /**
     * A copy whose account type is derived from the account.
     */
    fun create(): AccountOperationRequester = copy(accountType = AccountTypeUtil.getAccountType(account))
}
