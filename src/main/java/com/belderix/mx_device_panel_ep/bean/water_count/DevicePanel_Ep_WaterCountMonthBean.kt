/*
 * Holds a parsed monthly water-count response, where each data entry is keyed by year and month
 * for a device and carries water, gas, TDS and report counts.
 */
package com.belderix.mx_device_panel_ep.bean.water_count

class DevicePanel_Ep_WaterCountMonthBean {
    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {
        var code: Int = 0
        var message: String? = null
    }

    class DataBean {
        var water: Double = 0.toDouble()
        var month: Int = 0
        var gas: Double = 0.toDouble()
        var reports: Int = 0
        var tds: Double = 0.toDouble()
        var device_id: String? = null
        var year: Int = 0
    }
}
