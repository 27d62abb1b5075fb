/*
 * Holds a parsed per-day water statistics response: meta code and message, and one entry per date
 * with report count, water, tds and gas values.
 */
package com.belderix.mx_device_panel_boxerplus.bean.water_count

/**
 * 根据天获取的水数据
 */
class DevicePanel_BoxerPlus_WaterCountDayBean {
    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {
        var code: Int = 0
        var message: String? = null

    }

    class DataBean {
        var date: String? = null
        var device_id: String? = null
        var reports: Int = 0
        var water: Double = 0.0
        var tds: Double = 0.toDouble()
        var gas: Double = 0.toDouble()
    }
}
