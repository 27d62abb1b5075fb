/*
 * Models a weekly water statistics response, with entries holding an integer water amount and week
 * number per device, and toString overrides for logging.
 */
package com.belderix.mx_device_panel_apple.bean.water_count

class DevicePanel_Apple_WaterCountWeekBean {

    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    /**
     * MetaBean has no toString override, so meta prints in the default object form while each
     * DataBean prints its fields.
     */
    override fun toString(): String {
        return "WaterCountWeekBean{" +
                "meta=" + meta +
                ", data=" + data +
                '}'.toString()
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
                    '}'.toString()
        }
    }
}
