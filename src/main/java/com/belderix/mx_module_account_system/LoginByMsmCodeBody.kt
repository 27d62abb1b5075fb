/*
 * Sends a code-based login: empty input returns early, otherwise _mIsLoginning is set true,
 * tryAgain reset and a LoginReq tagged "captcha" passed to appLogin.
 */
package com.belderix.mx_module_account_system

import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_account_system.bean.LoginReq

fun AccountSystemViewModel.loginByMsmCodeCoroutine(phoneNum: String?, msmCode: String?) {
    if (phoneNum.isNullOrEmpty() || msmCode.isNullOrEmpty()) {
        return
    }
    _mIsLoginning.value = true

    tryAgain = 0

    var finalPhoneNum = phoneNum
    // Values containing @ pass unchanged; otherwise area code 86 and number 1380 give "+861380".
    if (!finalPhoneNum.contains("@")) {
        finalPhoneNum = "+${DataStoreUtils.areaCode.toString().trim()}$finalPhoneNum"
    }
    appLogin(
        LoginReq(
            finalPhoneNum,
            msmCode,
            "captcha",
            DataStoreUtils.registrationId,
            "android",
            DataStoreUtils.appLanguage,
        )
    )
}
