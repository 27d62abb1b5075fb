/*
 * Deletes the user's account with the given captcha code. A successful response emits its code and
 * message, where the message may be null, on mDeleteAccountResult. Only code 0 calls
 * DataStoreUtils.setLogout first.
 */
package com.belderix.mx_module_account_system

import com.belderix.mx_lib_base.bean.base.DeleteAccountReq
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.skydoves.sandwich.suspendOnSuccess

/**
 * @description 用户注销账号
 */
internal suspend fun AccountSystemViewModel.deleteAccountFlow(captchaCode: String) {
    val body = DeleteAccountReq(captchaCode)
    accountSystemRepo.deleteUserAccount(body).suspendOnSuccess {
        val stateCode = data?.code
        val stateMsg = data?.message
        val result = NetworkBasicResult(stateCode, stateMsg)
        // setLogout runs before the emit, so collectors of the result already see the logged-out
        // store.
        if (stateCode == 0) {
            DataStoreUtils.setLogout()
        }
        mDeleteAccountResult.emit(result)
    }
}
