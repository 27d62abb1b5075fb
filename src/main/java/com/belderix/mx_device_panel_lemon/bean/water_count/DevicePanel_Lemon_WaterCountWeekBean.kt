/*
 * Holds a parsed weekly usage response: meta carries a code and message, and each data row gives
 * one device's water for a week number. Unlike the daily and monthly beans, water is an Int here
 * and there is no gas, TDS or report count. Both classes override toString to print their fields
 * inside braces, with device_id wrapped in single quotes.
 */
package com.belderix.mx_device_panel_lemon.bean.water_count

class DevicePanel_Lemon_WaterCountWeekBean {

    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    override fun toString(): String {
        return "WaterCountWeekBean{" +
                "meta=" + meta +
                ", data=" + data +
                '}'
    }

    class MetaBean {
        var code: Int = 0
        var message: String? = null
    }

    class DataBean {
        var device_id: String? = null
        var water: Int = 0
        var week: Int = 0

        override fun toString(): String {
            return "DataBean{" +
                    "device_id='" + device_id + '\''.toString() +
                    ", water=" + water +
                    ", week=" + week +
                    '}'
        }
    }
}
