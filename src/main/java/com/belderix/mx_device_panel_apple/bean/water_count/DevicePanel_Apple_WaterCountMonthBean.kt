/*
 * Models a monthly statistics response whose entries carry gas, TDS, water and report totals,
 * keyed by numeric month and year, which both default to 0 when absent.
 */
package com.belderix.mx_device_panel_apple.bean.water_count

class DevicePanel_Apple_WaterCountMonthBean {

    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {
        var code: Int = 0
        var message: String? = null
    }

    class DataBean {
        var gas: Double = 0.toDouble()
        var tds: Double = 0.toDouble()
        var water: Double = 0.toDouble()
        var reports: Int = 0
        var month: Int = 0
        var year: Int = 0
        var device_id: String? = null
    }
}
