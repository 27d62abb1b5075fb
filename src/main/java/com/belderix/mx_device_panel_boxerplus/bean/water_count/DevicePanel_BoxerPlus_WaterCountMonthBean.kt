/*
 * Holds a parsed monthly statistics response, where each entry is keyed by device, year and month
 * and carries report count, water, tds and gas as doubles.
 */
package com.belderix.mx_device_panel_boxerplus.bean.water_count

class DevicePanel_BoxerPlus_WaterCountMonthBean {
    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {
        var code: Int = 0
        var message: String? = null

    }

    class DataBean {
        var device_id: String? = null
        var year: Int = 0
        var month: Int = 0
        var reports: Int = 0
        var water: Double = 0.0
        var tds: Double = 0.toDouble()
        var gas: Double = 0.toDouble()
    }
}
