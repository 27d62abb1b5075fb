/*
 * Builds an update map that labels the account as email or mobile and sends it with the captcha
 * through the repository. A successful response with code 0 refreshes the user info, and any other
 * code is passed to updateUserInfoError.
 */
package com.belderix.mx_module_account_system

import androidx.lifecycle.viewModelScope
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.updateUserInfoBody(
    account: String, captcha: String, model: AccountSystemViewModel
) {
    val modifiedMap: MutableMap<String, String> = mutableMapOf()
    if (account.contains("@")) {
        modifiedMap["email"] = account
    } else {
        modifiedMap["mobile"] = account
    }
    modifiedMap["captcha"] = captcha
    val response = model.accountSystemRepo.updateUserInfo(modifiedMap)
    when (response) {
        is ApiResponse.Failure.Error -> {

        }
        is ApiResponse.Failure.Exception -> {

        }
        is ApiResponse.Success -> {

            val errorCode = response.data?.code
            val errorMsg = response.data?.message

            // A missing code counts as failure, so only an explicit code of 0 leads to
            // getUserInfo.
            if (errorCode == null || errorCode != 0) {
                model.viewModelScope.launch(this.coroutineContext) {
                    updateUserInfoError(errorCode, errorMsg, model)
                }
            } else {
                model.getUserInfo()
            }
        }
    }
}
