/*
 * Saves tokens from a reply received after registration: the user ID is always stored, even when
 * empty, while each token is written only when non-empty; unlike the login handler it posts no
 * login result.
 */
package com.belderix.mx_module_account_system

import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_account_system.bean.LoginResp

fun AccountSystemViewModel.processAppLoginRespForRegisterCoroutine(
    loginResp: LoginResp,
    account: String
) {
    val accessToken = loginResp.accessToken
    val refreshToken = loginResp.refreshToken

    DataStoreUtils.setEndUserId(loginResp.userID)

    LogUtil.d(
        "AccountSystemViewModel",
        "processAppLoginRespForRegister: endUserId =$account"
    )
    if (refreshToken.isNotEmpty()) {
        DataStoreUtils.setPWRefreshToken(refreshToken)
    }
    if (accessToken.isNotEmpty()) {
        DataStoreUtils.setPWAccessToken(accessToken)
    }
}
