/*
 * Runs the app login request for AccountSystemViewModel. When the request has no registration id
 * and tryAgain is still 0, it rebuilds the request with the id from DataStoreUtils and passes it
 * to appLogin instead of calling the server. Otherwise it calls accountSystemRepo.executeAppLogin
 * and maps the outcome onto _mIsLoginning and _mLoginResult. processAppLoginResp runs on the
 * payload only when the server code is 0.
 */
package com.belderix.mx_module_account_system

import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_account_system.bean.LoginReq
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.onFailure
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnSuccess
import kotlinx.coroutines.delay

internal suspend fun AccountSystemViewModel.appLoginFlow(loginReq: LoginReq) {
    // Without a registration id, wait once and retry with the stored one
    if (loginReq.registrationId.isNullOrEmpty() && tryAgain == 0) {
        delay(500)
        // tryAgain is raised before the retry, so a later call with an empty id skips this branch
        // and goes straight to the server.
        tryAgain += 1
        // Every field is copied unchanged except registrationId, which comes from the stored value
        // and may itself still be empty.
        val loginReqNew = LoginReq(
            loginReq.account,
            loginReq.pin,
            loginReq.verify,
            DataStoreUtils.getRegistrationId(),
            loginReq.system,
            loginReq.language
        )
        appLogin(loginReqNew)
        return
    }
    accountSystemRepo.executeAppLogin(loginReq)
        .suspendOnSuccess {
            val stateCode = data?.code
            val stateMsg = data?.message ?: ""

            LogUtil.d("AccountSystemViewModel", "loginByPassword: Result.Success")

            // A nonzero code skips payload processing but still reaches _mLoginResult, so stateMsg
            // can be shown.
            if (stateCode == 0) {
                data?.data?.let { processAppLoginResp(it) }
            }

            val result = NetworkBasicResult(stateCode, stateMsg)
            // Each of the four handlers clears _mIsLoginning, so the loading flag cannot stay set.
            _mIsLoginning.value = false
            _mLoginResult.value = result
        }
        .suspendOnError {
            LogUtil.d("AccountSystemViewModel", "loginByPassword: suspendOnError")
            _mIsLoginning.value = false
        }
        .onException {
            LogUtil.d("AccountSystemViewModel", "loginByPassword: onException")
            _mIsLoginning.value = false
        }
        .onFailure {
            _mIsLoginning.value = false
            LogUtil.d("AccountSystemViewModel", "loginByPassword: onFailure")
            val result =
                NetworkBasicResult(-1, applicationContext.getString(
                    R.string.vt_login_failed))
            _mLoginResult.value = result
        }
}
