/*
 * Holds a parsed daily water-count response: each data entry pairs a date and device with water,
 * gas, TDS totals and a report count, plus meta status.
 */
package com.belderix.mx_device_panel_ep.bean.water_count

class DevicePanel_Ep_WaterCountDayBean {
    var data: List<DataBean>? = null
    var meta: MetaBean? = null

    class DataBean {
        var date: String? = null
        var device_id: String? = null
        var gas: Double = 0.toDouble()
        var reports: Int = 0
        var tds: Double = 0.toDouble()
        var water: Double = 0.toDouble()
    }

    class MetaBean {
        var code: Int = 0
        var message: String? = null
    }
}
