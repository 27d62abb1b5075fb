/*
 * Holds weekly water statistics in the same meta-plus-list shape, though each entry has only
 * device_id, an integer water amount and a week number, with no gas, tds or report count.
 */
package com.belderix.mx_device_panel_engine.bean.water_count

class DevicePanel_Engine_WaterCountWeekBean {

    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    /**
     * Meta and data print through their own toString; MetaBean does not override it, so its part
     * shows the default class-name-and-hash form.
     */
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
                    "device_id='" + device_id + '\'' +
                    ", water=" + water +
                    ", week=" + week +
                    '}'
        }
    }
}
