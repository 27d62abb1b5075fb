/*
 * Requests an OTP code for an account operation. The OtpCodeReq is built from the account, the
 * server type of its captcha type, the stored area code and the verification string. A successful
 * response with code 0 starts the resend countdown. Every successful response is emitted on
 * mOtpCodeRequestResult.
 */
package com.belderix.mx_module_account_system

import androidx.lifecycle.viewModelScope
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_base.utils.AccountTypeUtil
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_account_system.bean.OtpCodeReq
import com.skydoves.sandwich.suspendOnSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun AccountSystemViewModel.getVerifyCodeFlow(
    scope: CoroutineScope,
    accountOperation: AccountOperationRequester,
    verification: String
) {
    val account = accountOperation.account
    val type = accountOperation.captchaType
    val areaCode = DataStoreUtils.getAreaCode()
    val areaCodePrefix = "+$areaCode"

    // 账户不含+号且不是邮箱时，补上区号前缀
    val finalAccount = if (account.contains("+") || account.contains("@")) {
        account
    } else {
        areaCodePrefix + account
    }
    val otpCodeReq = OtpCodeReq(
        finalAccount,
        AccountTypeUtil.getAccountType(account).type,
        type.serverType,
        areaCodePrefix,
        verification
    )

    accountSystemRepo.getOtpCode(otpCodeReq).suspendOnSuccess {
        val code = data?.code
        val message = data?.message ?: ""
        val result = NetworkBasicResult(code, message)

        if (code == 0) {
            resendMsmCodeCountdown()
        }

        // Passing the caller's coroutine context makes its Job the parent, so the emit is
        // cancelled along with that scope.
        viewModelScope.launch(scope.coroutineContext) {
            mOtpCodeRequestResult.emit(result)
        }
    }
}
