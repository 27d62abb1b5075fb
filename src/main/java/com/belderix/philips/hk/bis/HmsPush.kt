/*
 * Implements the HMS side of the IPushThird contract: register checks the stored privacy-policy
 * flag, then getToken asks HmsInstanceId for a push token on a new thread and hands a non-empty
 * result to sendRegTokenToServer, which saves it as the registration id in DataStoreUtils.
 */
package com.belderix.philips.hk.bis

import android.app.Notification
import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.belderix.mx_lib_base.pushUtils.IPushThird
import com.belderix.mx_lib_base.pushUtils.Utils
import com.belderix.mx_lib_utils.util.DataStoreUtils
import android.text.TextUtils

class HmsPush : IPushThird {
    override fun register() {


        // Until the policy is accepted, no token is requested and the stored registration id stays
        // as it was.
        if (!DataStoreUtils.agreePrivacyPolicy) {
            return
        }

        val appContext: Context = Utils.getContext()
        getToken(appContext)
    }

    override fun sendNotification(title: String, message: String) {

    }

    override fun onNotificationReceived(notification: Notification?) {

    }


    /**
     * send token
     *
     * @param token string
     */
    fun sendRegTokenToServer(token: String?) {
        // Only saves the token locally. Nothing here calls a server.
        if (null != token) {
            Log.d("HmsPush", "get token= $token")
            DataStoreUtils.setRegistrationId(token)
        }
    }

    /**
     * Fetches the HMS push token on a background thread and stores it.
     */
    fun getToken(context: Context) {
        // The HMS getToken call blocks, so it runs on its own thread. register returns before the
        // token is stored.
        object : Thread() {
            override fun run() {
                try {
                    val token: String = HmsInstanceId.getInstance(context).getToken("YOUR_HMS_APP_ID", "HCM")
                    Log.d("HmsPush", "token== $token")
                    if (!TextUtils.isEmpty(token)) {
                        sendRegTokenToServer(token)
                    }
                } catch (e: ApiException) {
                    // A failed fetch is only logged and is not retried.
                    LogUtils.d("get token failed, $e")
                }
            }
        }.start()
    }


}
