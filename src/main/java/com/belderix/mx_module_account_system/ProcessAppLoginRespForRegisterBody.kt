package com.belderix.mx_module_account_system

import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_account_system.bean.LoginResp

/**
 * Unlike processAppLoginResp, this stores userID even when empty and never posts a login result.
 */
fun AccountSystemViewModel.processAppLoginRespForRegister(
    loginResp: LoginResp,
    account: String
) {
    val accessToken = loginResp.accessToken
    val refreshToken = loginResp.refreshToken

    DataStoreUtils.endUserId = loginResp.userID

    LogUtil.d(
        "AccountSystemViewModel",
        "processAppLoginRespForRegister: endUserId =$account"
    )
    // Empty tokens leave stored values untouched.
    if (refreshToken.isNotEmpty()) {
        DataStoreUtils.pwRefreshToken = refreshToken
    }
    if (accessToken.isNotEmpty()) {
        DataStoreUtils.pwAccessToken = accessToken
    }
}
