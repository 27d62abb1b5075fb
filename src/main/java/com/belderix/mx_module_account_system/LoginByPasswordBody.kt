/*
 * Follows the same flow as the code login but sends the password with the tag "password": an empty
 * phone or password returns before _mIsLoginning is set, tryAgain is reset to 0, and the request
 * goes to appLogin.
 */
package com.belderix.mx_module_account_system

import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_account_system.bean.LoginReq

fun AccountSystemViewModel.loginByPasswordCoroutine(phoneNum: String?, password: String?) {
    LogUtil.d(
        "AccountSystemViewModel",
        "loginByPassword: phoneNum = $phoneNum"
    )
    if (phoneNum.isNullOrEmpty() || password.isNullOrEmpty()) {
        return
    }
    _mIsLoginning.value = true
    // Trimmed so a stored " 44 " yields "+44" rather than "+ 44 ".
    val areaCode = DataStoreUtils.areaCode.trim()

    tryAgain = 0

    var finalPhoneNum = phoneNum
    if (!finalPhoneNum.contains("@")) {
        finalPhoneNum = "+${areaCode}$finalPhoneNum"
    }
    appLogin(
        LoginReq(
            finalPhoneNum,
            password,
            "password",
            DataStoreUtils.registrationId,
            "android",
            DataStoreUtils.appLanguage,
        )
    )
}
