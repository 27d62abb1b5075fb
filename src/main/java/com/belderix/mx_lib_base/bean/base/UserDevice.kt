/*
 * Parcelable device record read with Gson, where the JSON field id fills deviceId, with helpers
 * that shape the activation time and firmware versions for display.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserDevice(
    val activatedAt: String,//激活日期
    @SerializedName("id")
    val deviceId: String,//物料(机器)SN码
    val mac: String,
    val name: String,
    val mcuVersion: String? = "",//当前物料MCU固件版本
    val wifiVersion: String? = ""//当前物料WiFi固件版本
) : Parcelable {
    fun getDisplayActivatedAt(): String {
        // Keeps only the text before the first T, dropping the time part of an ISO-style
        // timestamp; text with no T is returned whole.
        val splitIndex = activatedAt.indexOf("T")
        return if (splitIndex < 0) activatedAt else activatedAt.substring(0, splitIndex)
    }

    fun getDisplayMcuVersion(): String {
        // Turns a null version into an empty string, so callers always get a non-null String.
        return if (mcuVersion.isNullOrEmpty()) "" else mcuVersion
    }

    fun getDisplayWiFiVersion(): String {
        return if (wifiVersion.isNullOrEmpty()) "" else wifiVersion
    }

    /**
     * Wraps each string field in quotes.
     */
    override fun toString(): String {
        return "UserDevice(activatedAt='$activatedAt', deviceId='$deviceId', mac='$mac', name='$name', mcuVersion='$mcuVersion', wifiVersion='$wifiVersion')"
    }
}
