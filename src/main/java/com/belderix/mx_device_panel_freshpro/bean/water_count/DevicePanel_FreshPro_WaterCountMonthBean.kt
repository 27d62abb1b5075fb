/*
 * Models a monthly water-count response whose records place tds, water, gas and report totals
 * under separate integer year and month fields.
 */
package com.belderix.mx_device_panel_freshpro.bean.water_count

class DevicePanel_FreshPro_WaterCountMonthBean {

    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {
        var code: Int = 0
        var message: String? = null
    }

    class DataBean {
        var device_id: String? = null
        var month: Int = 0
        var tds: Double = 0.toDouble()
        var year: Int = 0
        var water: Double = 0.toDouble()
        var gas: Double = 0.toDouble()
        var reports: Int = 0
    }
}
