/*
 * Groups account details with an optional area code and an optional verification value.
 */
package com.belderix.mx_module_account_system.bean

data class OtpCodeReq(
    val account: String,
    val accountType: String,
    val captchaType: String,
    val areaCode: String?,
    val verification: String? = null
) {
    /**
     * Passes every current field to copy, so the result is a new instance equal to this one.
     */
    fun create(): OtpCodeReq =
        copy(account = account, accountType = accountType, captchaType = captchaType, areaCode = areaCode, verification = verification)
}
