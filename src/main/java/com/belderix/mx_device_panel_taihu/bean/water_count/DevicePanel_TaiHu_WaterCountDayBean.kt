/*
 * Models a daily payload whose meta holds a code and message, and whose data has one entry per
 * date string with report count, water, tds and gas values for a device.
 */
package com.belderix.mx_device_panel_taihu.bean.water_count

class DevicePanel_TaiHu_WaterCountDayBean {
    
    var meta: MetaBean? = null
    var data: List<DataBean>? = null
    
    class MetaBean {
        var code: Int = 0
        var message: String? = null
    }
    
    class DataBean {
        var reports: Int = 0
        var water: Double = 0.toDouble()
        var tds: Double = 0.toDouble()
        var date: String? = null
        var gas: Double = 0.toDouble()
        var device_id: String? = null
    }
}
