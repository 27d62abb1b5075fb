/*
 * Passes each account operation to AccountSystemApi and returns its ApiResponse unchanged, so
 * success and failure handling stays with the caller. Most methods forward their argument as is.
 * checkOtpCode splits a CheckCodeReq into the path and query values the API expects. resetPassword
 * edits phone-number accounts before sending. Apart from the injected API the class holds no
 * state, so the calls are independent and need no set order.
 */
package com.belderix.mx_module_account_system.net

import com.belderix.mx_lib_base.bean.base.DeleteAccountReq
import com.belderix.mx_lib_base.bean.base.RegisterNewUserReq
import com.belderix.mx_lib_base.bean.base.ResetPasswordReq
import com.belderix.mx_lib_base.bean.base.ThirdLoginReq
import com.belderix.mx_lib_http.WrappedResponse
import com.belderix.mx_module_account_system.bean.CheckCodeReq
import com.belderix.mx_module_account_system.bean.HumanityCheckReq
import com.belderix.mx_module_account_system.bean.LoginReq
import com.belderix.mx_module_account_system.bean.OtpCodeReq
import com.belderix.mx_module_account_system.bean.UserThirdLoginBindReq
import com.belderix.mx_module_account_system.bean.UserThirdLoginResp
import com.skydoves.sandwich.ApiResponse

import javax.inject.Inject

/**
 * AccountSystemModule builds this with the singleton API, so all repo calls share one Retrofit
 * client.
 */
class AccountSystemRepo @Inject constructor(
    private val accountSystemApi: AccountSystemApi
) {

    /**
     * check humanity with server
     */
    suspend fun checkHumanity(humanityCheckReq: HumanityCheckReq) =
        accountSystemApi.checkHumanity(humanityCheckReq)

    /**
     * check OTP code with server
     */
    suspend fun checkOtpCode(checkCodeReq: CheckCodeReq) =
        accountSystemApi.checkOtpCode(
            checkCodeReq.code,
            checkCodeReq.account,
            checkCodeReq.accountType
        )

    /**
     * delete currently-logged-in user account
     */
    suspend fun deleteUserAccount(deleteAccountReq: DeleteAccountReq) =
        accountSystemApi.deleteUserAccount(deleteAccountReq)

    /**
     * execute user's app login
     */
    suspend fun executeAppLogin(loginReq: LoginReq) =
        accountSystemApi.appLogin(loginReq)

    /**
     * get humanity image from server
     */
    suspend fun getHumanityImage() = accountSystemApi.getHumanityImage()

    /**
     * request OTP code from server
     */
    suspend fun getOtpCode(otpCodeReq: OtpCodeReq) = accountSystemApi.getVerCode(otpCodeReq)

    /**
     * get third login status
     */
    suspend fun getThirdLoginStatus() = accountSystemApi.getThirdLoginStatus()

    /**
     * get user info
     */
    suspend fun getUserInfo() = accountSystemApi.getUserInfo()

    /**
     * reset password
     */
    suspend fun resetPassword(resetPasswordReq: ResetPasswordReq): ApiResponse<WrappedResponse<Any>> {
        // 修复手机接口，不传+86
        if (!resetPasswordReq.account.contains("@")) {
            // Only accounts without "@" are treated as phone numbers; email accounts pass through
            // untouched. replace removes every "+86" in the string, not just a leading one:
            // "+8613800000000" becomes "13800000000". The assignment changes the caller's request
            // object, so a second call on the same object finds no "+86" left. An empty account
            // has no "@" and stays empty.
            resetPasswordReq.account = resetPasswordReq.account.replace("+86","")
        }
        // The API's ApiResponse is returned directly, so network or HTTP errors reach the caller
        // as a failure value and are not thrown here.
        return accountSystemApi.resetUserPassword(resetPasswordReq)
    }

    /**
     * do third login
     */
    suspend fun thirdLogin(thirdLoginReq: ThirdLoginReq) = accountSystemApi.thirdLogin(thirdLoginReq)

    /**
     * do third login bind request
     */
    suspend fun thirdLoginBind(userThirdLoginBindReq: UserThirdLoginBindReq) =
        accountSystemApi.thirdLoginBind(userThirdLoginBindReq)

    /**
     *  do third login unbind request
     */
    suspend fun unbindThirdLogin(userThirdLoginResp: UserThirdLoginResp) =
        accountSystemApi.unbindThirdLogin(userThirdLoginResp)

    /**
     *  do user info update
     */
    suspend fun updateUserInfo(modifiedMap: MutableMap<String, String>) =
        accountSystemApi.updateUserInfo(modifiedMap)

    /**
     * do register new user to server
     */
    suspend fun userRegister(registerNewUserReq: RegisterNewUserReq) =
        accountSystemApi.userRegister(registerNewUserReq)

}
