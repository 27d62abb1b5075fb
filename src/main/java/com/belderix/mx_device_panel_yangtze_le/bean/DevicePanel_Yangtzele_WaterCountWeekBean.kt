/*
 * Mutable, open holder for a per-week response: meta code and message plus week-numbered records,
 * with readable toString output.
 */
package com.belderix.mx_device_panel_yangtze_le.bean

open class DevicePanel_Yangtzele_WaterCountWeekBean {
    var meta: MetaBean? = null
    var data: List<DataBean>? = null
    override fun toString(): String {
        // MetaBean has no toString of its own, so meta prints in the default class-and-hash form,
        // or "null" when unset; data prints through each DataBean's toString.
        return "WaterCountWeekBean{" +
                "meta=" + meta +
                ", data=" + data +
                '}'
    }

    class MetaBean {
        var code = 0
        var message: String? = null
    }

    class DataBean {
        var device_id: String? = null
        var week = 0
        /**
         * Unlike the day and month records, water is an Int here.
         */
        var water = 0

        override fun toString(): String {
            return "DataBean{" +
                    "device_id='" + device_id + '\'' +
                    ", water=" + water +
                    ", week=" + week +
                    '}'
        }
    }
}
