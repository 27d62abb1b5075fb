/*
 * Holds a parsed weekly water statistics response, where each entry gives a week number and an
 * integer water total, unlike the double values of the day and month beans.
 */
package com.belderix.mx_device_panel_boxerplus.bean.water_count

class DevicePanel_BoxerPlus_WaterCountWeekBean {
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
        var week: Int = 0
        var water: Int = 0

        /**
         * Prints device_id in single quotes, then water and week.
         */
        override fun toString(): String {
            return "DataBean{" +
                    "device_id='" + device_id + '\''.toString() +
                    ", water=" + water +
                    ", week=" + week +
                    '}'.toString()
        }
    }
}
