/*
 * Pairs a Wi-Fi SSID with its password, which defaults to empty, as a Parcelable value.
 */
package com.belderix.mx_module_link.connectnet.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class WiFiInfoBean(
    val wifiSsid: String,
    var password: String = ""
) : Parcelable {
    /**
     * Same shape as the generated data-class string, but with single quotes around both values.
     */
    override fun toString(): String {
        return "WiFiInfoBean(wifiSsid='$wifiSsid', password='$password')"
    }
}
