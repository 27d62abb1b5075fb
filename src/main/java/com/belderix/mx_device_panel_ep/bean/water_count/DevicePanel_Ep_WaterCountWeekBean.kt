/*
 * Holds a parsed weekly water-count response. Each entry has a week number and an integer water
 * value, unlike the double totals of the day and month beans.
 */
package com.belderix.mx_device_panel_ep.bean.water_count

class DevicePanel_Ep_WaterCountWeekBean {
    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    /**
     * MetaBean has no toString override, so meta prints as a default object identity string while
     * data prints each entry through DataBean.toString.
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

        /**
         * For example, device_id "d1", water 5 and week 3 give DataBean{device_id='d1', water=5,
         * week=3}.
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
