/*
 * Models a daily water-count response: a meta code and message, plus per-date records of tds,
 * water, gas and report count for one device.
 */
package com.belderix.mx_device_panel_freshpro.bean.water_count

class DevicePanel_FreshPro_WaterCountDayBean {

    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {
        var code: Int = 0
        var message: String? = null
    }

    class DataBean {
        var date: String? = null
        var device_id: String? = null
        var tds: Double = 0.toDouble()
        var water: Double = 0.toDouble()
        var gas: Double = 0.toDouble()
        var reports: Int = 0
    }
}
