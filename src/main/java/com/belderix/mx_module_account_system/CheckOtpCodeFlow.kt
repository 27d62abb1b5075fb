/*
 * Checks an OTP code. The account type comes from phoneNum through AccountTypeUtil, and the
 * CheckCodeReq goes to accountSystemRepo.checkOtpCode. Only a successful response emits the server
 * code and message, with an empty message when it is absent, on mOtpCodeCheckResult.
 */
package com.belderix.mx_module_account_system

import com.belderix.mx_lib_base.utils.AccountTypeUtil
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_module_account_system.bean.CheckCodeReq
import com.skydoves.sandwich.suspendOnSuccess

internal suspend fun AccountSystemViewModel.checkOtpCodeFlow(
    phoneNum: String,
    otpCode: String
) {
    val type: String = AccountTypeUtil.getAccountType(phoneNum).type
    val req = CheckCodeReq(
        phoneNum,
        otpCode,
        type
    ).create()

    accountSystemRepo.checkOtpCode(req).suspendOnSuccess {
        val stateCode = data?.code
        val stateMsg = data?.message ?: ""

        val result = NetworkBasicResult(stateCode, stateMsg)
        mOtpCodeCheckResult.emit(result)
    }
}
