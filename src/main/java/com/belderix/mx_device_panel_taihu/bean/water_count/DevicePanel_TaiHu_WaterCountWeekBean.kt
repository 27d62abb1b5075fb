/*
 * Models a weekly payload with a meta code and message, plus entries that hold an Int water value,
 * a week number and a device id. The outer class and DataBean both override toString to print
 * their fields.
 */
package com.belderix.mx_device_panel_taihu.bean.water_count

class DevicePanel_TaiHu_WaterCountWeekBean {
    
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
        var water: Int = 0
        var week: Int = 0
        var device_id: String? = null
        
        override fun toString(): String {
            return "DataBean{" +
                    "device_id='" + device_id + '\''.toString() +
                    ", water=" + water +
                    ", week=" + week +
                    '}'.toString()
        }
    }
}
