/*
 * Push setup through the IPushThird interface. register applies the stored privacy-policy consent
 * to the SDK, then launches a background coroutine that initializes the push SDK only when consent
 * is given. That coroutine polls for the registration ID and saves it through DataStoreUtils.
 * jPushRegisterId reads and saves the ID on the calling thread.
 */
package com.belderix.mx_lib_push

import android.app.Notification
import android.content.Context
import android.util.Log

import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface

import com.belderix.mx_lib_base.pushUtils.IPushThird
import com.belderix.mx_lib_base.pushUtils.Utils
import com.belderix.mx_lib_utils.util.DataStoreUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class JPush : IPushThird {

    /**
     * Set to true only inside the coroutine after init, so it stays false while consent is
     * withheld.
     */
    internal var isInitialized: Boolean = false
    override fun register() {
        val currentContext = Utils.getContext()
        // Consent is handed to the SDK here, before jPushComponent can reach init.
        setPrivacyAuth(currentContext, DataStoreUtils.getAgreePrivacyPolicy())
        jPushComponent(currentContext)
    }

    override fun onNotificationReceived(notification: Notification?) {
    }

    override fun sendNotification(title: String, message: String) {
    }

    private fun jPushComponent(philips: Context): String {
        var registerId = ""
        GlobalScope.launch {
            JPushInterface.setDebugMode(false)
            // Without consent the coroutine ends before init, so nothing is initialized or stored.
            if (!DataStoreUtils.getAgreePrivacyPolicy()) {
                return@launch
            }
            JPushInterface.init(philips)
            isInitialized = true
            registerId = JPushInterface.getRegistrationID(philips)
            // 轮询直到拿到非空的 registerId
            while (registerId.isNullOrBlank()) {
                registerId = JPushInterface.getRegistrationID(philips)
                Log.d("PhilipsApplication", "onCreate: jPushComponent: registerId = $registerId")
                delay(800)
                registerId.let {
                    DataStoreUtils.setRegistrationId(it)
                }
            }

        }
        return registerId
    }

    /**
     * Saves whatever the SDK returns right now, even a blank value.
     */
    fun jPushRegisterId(context: Context): String {
        val registerId = JPushInterface.getRegistrationID(context)
        Log.d("PhilipsApplication", "onCreate: registerId = ${registerId}")
        registerId.let {
            DataStoreUtils.setRegistrationId(it)
        }
        return registerId
    }

    companion object {
        fun setPrivacyAuth(context: Context, agreement: Boolean) {
            JCollectionAuth.setAuth(context, agreement)
            // Refusal also turns off app-terminate, auto-wakeup and smart push. Granting consent
            // only calls setAuth and leaves those settings unchanged.
            if (!agreement) {
                JCollectionAuth.enableAppTerminate(context, false)
                JCollectionAuth.enableAutoWakeup(context, false)
                JPushInterface.setSmartPushEnable(context, false)
            }
        }
    }
}
