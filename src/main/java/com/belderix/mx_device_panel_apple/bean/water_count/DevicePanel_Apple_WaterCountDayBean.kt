/*
 * Models a daily statistics response: a meta code and message plus one entry per date carrying
 * gas, TDS, water and report counts for a device.
 */
package com.belderix.mx_device_panel_apple.bean.water_count

class DevicePanel_Apple_WaterCountDayBean {

    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {
        var code: Int = 0
        var message: String? = null
    }

    class DataBean {
        var date: String? = null
        var gas: Double = 0.toDouble()
        var tds: Double = 0.toDouble()
        var water: Double = 0.toDouble()
        var reports: Int = 0
        var device_id: String? = null
    }
}
