/*
 * Once any provisioning result arrives, removes the Wi-Fi suggestion built from the requester's
 * stored SSID and password.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import android.os.Build

import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean
import com.belderix.mx_module_link.connectnet.wifiprovision.MixProvisionUtils

import kotlinx.coroutines.flow.FlowCollector

/**
 * Class: RemoveWiFiSuggestionCollector
 * Description: 收到配网结果后，删除 WiFi 建议
 */
internal class RemoveWiFiSuggestionCollector(private val deviceLinkVM: DeviceLinkVM) :
    FlowCollector<ProvisionResultBean?> {

    override suspend fun emit(value: ProvisionResultBean?) {
        value?.run {
            // Removal happens for success and failure alike. Only a null result or a null
            // isProvisionSuccess skips it.
            if (isProvisionSuccess != null) {
                val ssid = deviceLinkVM.mProvisionRequester.value?.wifiInfo?.wifiSsid
                val password = deviceLinkVM.mProvisionRequester.value?.wifiInfo?.password
                if (!ssid.isNullOrEmpty()) {
                    // Wi-Fi suggestions need API 29 or later, so older versions remove nothing. A
                    // null password is passed through as it is.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val wifiSuggestions = MixProvisionUtils.getWiFiSuggestion(ssid, password)
                        MixProvisionUtils.removeWiFiSuggestion(wifiSuggestions, deviceLinkVM.applicationContext)
                    }
                }
            }
        }
    }
}
