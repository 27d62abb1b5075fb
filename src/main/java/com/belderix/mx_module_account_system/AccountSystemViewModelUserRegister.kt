/*
 * Registers a new user by building a RegisterNewUserReq from the account, password, captcha,
 * registration id, the account type derived from the account, the "android" platform string and
 * the stored app language. It sends the request through the repository and emits a
 * NetworkBasicResult on mUserRegisterResult for each response kind.
 */
package com.belderix.mx_module_account_system

import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_base.bean.base.RegisterNewUserReq
import com.belderix.mx_lib_base.utils.AccountTypeUtil
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.userRegisterBody(
    accountOperation: AccountOperationRequester,
    password: String,
    captchaCode: String,
    registrationId: String,
    model: AccountSystemViewModel
) {
    val registerReqBody =
        RegisterNewUserReq(accountOperation.account,
            password,
            AccountTypeUtil.getAccountType(accountOperation.account).type,
            captchaCode, "android",
            DataStoreUtils.appLanguage,
            registrationId).create()

    val response = model.accountSystemRepo.userRegister(
        registerReqBody
    )

    // Error and exception responses emit a result without a code, so observers still get a result.
    when (response) {
        is ApiResponse.Failure.Error -> {
            // Error responses emit an empty message, while the exception branch below forwards the
            // exception message, or an empty string when that is null.
            model.mUserRegisterResult.emit(NetworkBasicResult(null, ""))
        }

        is ApiResponse.Failure.Exception -> {
            model.mUserRegisterResult.emit(NetworkBasicResult(null, response.message ?: ""))
        }

        is ApiResponse.Success -> {
            val errorCode = response.data?.code
            val errorMsg = response.data?.message ?: ""
            // Login processing runs only when the body carries data, but the result is emitted
            // either way, even with a non-zero code.
            response.data?.data?.let {
                model.processAppLoginRespForRegister(it, accountOperation.account)
            }

            val result = NetworkBasicResult(
                errorCode,
                errorMsg
            )
            model.mUserRegisterResult.emit(result)
        }
    }

}
