/*
 * Holds the fields of a new-user registration request. create() returns a copy whose type comes
 * from the account string, not from the caller.
 */
package com.belderix.mx_lib_base.bean.base

import com.belderix.mx_lib_base.utils.AccountTypeUtil

data class RegisterNewUserReq(val account: String,
                              val password: String,
                              val type: String,
                              val captcha: String,
                              val system: String = "android",
                              val language: String = "zh-CN",
                              val registrationId:String = ""
) {
    /**
     * Every other field is copied unchanged, so the type passed to the constructor is replaced by
     * AccountTypeUtil's result.
     */
    fun create(): RegisterNewUserReq {
        val accountType = AccountTypeUtil.getAccountType(account)
        return RegisterNewUserReq(
            account = account,
            password = password,
            captcha = captcha,
            system = system,
            language = language,
            type = accountType.type,
            registrationId = registrationId
        )
    }
}
