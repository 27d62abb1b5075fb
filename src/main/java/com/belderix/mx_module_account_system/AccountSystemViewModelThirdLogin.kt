/*
 * Runs third-party sign-in and binding through the UMeng share SDK, plus the password reset and
 * the report of a refused account change, all against an AccountSystemViewModel passed in. Both
 * authorization functions switch to the main thread to call doOauthVerify, and the SDK answers
 * later through a UMAuthListener. A login's answer goes to processOauthUmengResp, and a bind's
 * answer becomes a UserThirdLoginBindReq for thirdLoginBind. Errors from both go to
 * processThirdLoginError, and the reset and update results are emitted on the model's flows.
 */
package com.belderix.mx_module_account_system

import androidx.appcompat.app.AppCompatActivity
import com.belderix.mx_lib_base.bean.base.ResetPasswordReq
import com.belderix.mx_lib_base.enum_type.ThirdLoginMethodEnum
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_module_account_system.bean.ThirdLoginToken
import com.belderix.mx_module_account_system.bean.UserThirdLoginBindReq
import com.skydoves.sandwich.suspendOnSuccess
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Asks the platform's app to authorize; its answer goes on as a third-party login, a failure as a message. */
internal suspend fun umengLoginCoroutine(
    activity: AppCompatActivity, shareMedia: SHARE_MEDIA, model: AccountSystemViewModel
) = withContext(Dispatchers.Main) {
    // The coroutine resumes as soon as doOauthVerify returns, not when the listener fires, so
    // callers cannot await the result here.
    UMShareAPI.get(activity).doOauthVerify(activity, shareMedia, object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {}
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>?) =
            model.processOauthUmengResp(platform, action, data)
        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) =
            model.processThirdLoginError(platform, action, t)
        override fun onCancel(platform: SHARE_MEDIA, action: Int) {}
    })
}

/** Binds the platform account that its app authorizes to the logged-in user (account and security). */
internal suspend fun thirdLoginBindCoroutine(
    method: ThirdLoginMethodEnum, activity: AppCompatActivity, model: AccountSystemViewModel
) {
    // Any method other than WECHAT and FACEBOOK is authorized as TWITTER.
    val media = when (method) {
        ThirdLoginMethodEnum.WECHAT -> SHARE_MEDIA.WEIXIN
        ThirdLoginMethodEnum.FACEBOOK -> SHARE_MEDIA.FACEBOOK
        else -> SHARE_MEDIA.TWITTER
    }
    withContext(Dispatchers.Main) {
        UMShareAPI.get(activity).doOauthVerify(activity, media, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {}
            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>?) {
                // With no data map the callback returns without binding.
                val map = data ?: return
                // the same keys as a third-party login (processOauthUmengResp)
                val req = when (platform) {
                    // WeChat sends openid and access_token, and Facebook sends uid and
                    // accessToken. Any other platform sends userId plus an
                    // oauth_token/oauth_secret pair wrapped in ThirdLoginToken. Missing keys
                    // become empty strings.
                    SHARE_MEDIA.WEIXIN -> UserThirdLoginBindReq(method.type, map["openid"].orEmpty(), map["access_token"].orEmpty())
                    SHARE_MEDIA.FACEBOOK -> UserThirdLoginBindReq(method.type, map["uid"].orEmpty(), map["accessToken"].orEmpty())
                    else -> UserThirdLoginBindReq(method.type, map["userId"].orEmpty(),
                        ThirdLoginToken(map["oauth_token"].orEmpty(), map["oauth_secret"].orEmpty()))
                }
                model.thirdLoginBind(req)
            }
            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) =
                model.processThirdLoginError(platform, action, t)
            override fun onCancel(platform: SHARE_MEDIA, action: Int) {}
        })
    }
}

/** 重置密码: the account with its area code, the captcha and the new password. */
internal suspend fun resetPasswordCoroutine(
    account: String, areaCode: String, captchaCode: String, password: String, model: AccountSystemViewModel
) {
    // An e-mail or an already international number is sent as typed; otherwise the area code is
    // prefixed, e.g. account 13800000000 with area code 86 becomes +8613800000000.
    val finalAccount = if (account.contains("@") || account.contains("+")) account else "+$areaCode$account"
    // Only a success emits, so a failed request sends nothing to mResetPasswordResult, and a
    // missing message becomes an empty string.
    model.accountSystemRepo.resetPassword(ResetPasswordReq(finalAccount, captchaCode, password)).suspendOnSuccess {
        model.mResetPasswordResult.emit(NetworkBasicResult(data?.code, data?.message ?: ""))
    }
}

/** A refused account change is reported on updateFailed. */
internal suspend fun updateUserInfoError(code: Int?, message: String?, model: AccountSystemViewModel) {
    model.updateFailed.emit(NetworkBasicResult(code, message ?: ""))
}
