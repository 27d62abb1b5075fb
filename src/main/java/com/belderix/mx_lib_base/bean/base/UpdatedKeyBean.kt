/*
 * Holds one key's two networked key values and the device's connection data, and turns the online
 * flag and wifirssi into a signal icon file name.
 */
package com.belderix.mx_lib_base.bean.base

data class UpdatedKeyBean(
    val deviceId: String,//物料(机器)SN码
    val firstValue: String,//该键位第一次触发后的联网键值
    val secondValue: String,//该键位第二次触发后的联网键值
    val onlineStatus: Boolean? = false,//联网状态
    val wifirssi: Int? = 100,//网络信号强度
    val runModeSet: String, //RunModeSet

    ) {

    fun getSignalStrengthIcon(): String {
        // Only an explicit false shows the lost icon; a null onlineStatus falls through to the
        // strength ranges.
        if (onlineStatus == false) {
            return "icon_signal_indicator_lost.svg"
        }
        var signalIcon = "icon_signal_indicator_excellent.svg"//高信号强度
        // A null wifirssi or any value above 75 keeps the excellent icon; for example, 60 gives
        // good, 30 poor and 10 edge.
        if (wifirssi != null && wifirssi <= 75) {//中强度 -- 51~75
            if (wifirssi in 51..75) {
                signalIcon = "icon_signal_indicator_good.svg"
            } else if (wifirssi in 26..50) {// 弱 -- 26~50
                signalIcon = "icon_signal_indicator_poor.svg"
            } else if (wifirssi in 1..25) {// 极弱 -- 1~25
                signalIcon = "icon_signal_indicator_edge.svg"
            }

        }
        return signalIcon

    }
}
