/*
 * Holds a parsed daily usage response: meta carries a code and message, and each data row gives
 * one device's gas, report count, TDS and water for a date string.
 */
package com.belderix.mx_device_panel_lemon.bean.water_count

class DevicePanel_Lemon_WaterCountDayBean {

    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {
        var code: Int = 0
        var message: String? = null
    }

    class DataBean {
        var date: String? = null
        var device_id: String? = null
        var gas: Double = 0.0
        var reports: Int = 0
        var tds: Double = 0.0
        var water: Double = 0.0
    }
}
