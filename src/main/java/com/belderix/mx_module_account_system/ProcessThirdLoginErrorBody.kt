/*
 * Turns a failed third-party login into a message for the user. The error is logged, then for
 * WeChat or Twitter the throwable's text is searched for a code, and a NetworkBasicResult with -1
 * and a localized string is emitted on mOtherLoginResult. Other platforms, and a null platform,
 * emit nothing.
 */
package com.belderix.mx_module_account_system

import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_utils.log.LogUtil
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Declared suspend so it can call emit on mOtherLoginResult, so callers need a coroutine; the i
 * argument is only used in the log.
 */
suspend fun AccountSystemViewModel.processThirdLoginErrorCoroutine(
    shareMedia: SHARE_MEDIA?,
    i: Int,
    throwable: Throwable
) {
    LogUtil.d(
        "AccountSystemViewModel",
        "processThirdLoginError: onError: shareMedia = $shareMedia, i = $i, throwable = $throwable"
    )
    when (shareMedia) {
        SHARE_MEDIA.WEIXIN -> {
            // Matching uses toString, so the code may appear in either the message or the class
            // name; "2008" is checked first, so text containing both codes gets no_wechat_app.
            if (throwable.toString().contains("2008")) {
                mOtherLoginResult.emit(
                    NetworkBasicResult(
                        -1, applicationContext.getString(R.string.no_wechat_app)
                    )
                )
            } else if (throwable.toString().contains("2002")) {
                mOtherLoginResult.emit(
                    NetworkBasicResult(
                        -1, applicationContext.getString(R.string.auth_failed)
                    )
                )
            } else {
                mOtherLoginResult.emit(
                    NetworkBasicResult(
                        -1, applicationContext.getString(R.string.third_login_failed_other)
                    )
                )
            }
        }

        // Runs the same checks as WeChat, with only the first message changed to no_twitter_app.
        SHARE_MEDIA.TWITTER -> {
            if (throwable.toString().contains("2008")) {
                mOtherLoginResult.emit(
                    NetworkBasicResult(
                        -1,
                        applicationContext.getString(R.string.no_twitter_app)
                    )
                )
            } else if (throwable.toString().contains("2002")) {
                mOtherLoginResult.emit(
                    NetworkBasicResult(
                        -1,
                        applicationContext.getString(R.string.auth_failed)
                    )
                )
            } else {
                mOtherLoginResult.emit(
                    NetworkBasicResult(
                        -1,
                        applicationContext.getString(R.string.third_login_failed_other)
                    )
                )

            }
        }
        else -> {
        }
    }
}
