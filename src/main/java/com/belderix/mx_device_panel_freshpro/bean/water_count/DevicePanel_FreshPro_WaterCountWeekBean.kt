/*
 * Models a weekly water-count response whose records carry an integer water value for each week
 * number, with toString overrides that render the nested meta and data as text.
 */
package com.belderix.mx_device_panel_freshpro.bean.water_count

class DevicePanel_FreshPro_WaterCountWeekBean {

    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    /**
     * meta and data print through their own toString; MetaBean has no override, so it shows the
     * default class-and-hash form, and a null field prints as "null".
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
        /**
         * water is an Int here, while the day and month beans use Double.
         */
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
