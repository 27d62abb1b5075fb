/*
 * Saves a login reply: the user ID, refresh token and access token are each written only when
 * non-empty, so an empty field leaves the stored value unchanged.
 */
package com.belderix.mx_module_account_system

import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_module_account_system.bean.LoginResp

fun AccountSystemViewModel.processAppLoginRespCoroutine(loginResp: LoginResp) {
    val endUserId = loginResp.enduser_id
    val userId = loginResp.userID
    val accessToken = loginResp.accessToken
    val refreshToken = loginResp.refreshToken

    LogUtil.d(
        "AccountSystemViewModel",
        "processAppLoginResp: endUserId =$endUserId,userId:${loginResp.userID}"
    )

    // 1. 保存用户标识
    if(userId.isNotEmpty()) {
        DataStoreUtils.setEndUserId(userId)
    }

    // 2. 不覆盖已有 refreshToken
    if (!refreshToken.isNullOrEmpty()) {
        DataStoreUtils.setPWRefreshToken(refreshToken)
    }

    // 3. 仅在有新 accessToken 时更新
    if (!accessToken.isNullOrEmpty()) {
        DataStoreUtils.setPWAccessToken(accessToken)
        // Success is posted only after a new access token is stored, and postValue makes this
        // callable from any thread.
        PWFlowUtils.mLoginResult.postValue(true)
    }

}
