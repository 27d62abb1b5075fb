/*
 * Holds monthly usage statistics in the same meta-plus-list shape as the daily bean, each entry
 * carrying year and month numbers instead of a date string, with water, gas, tds and a report
 * count.
 */
package com.belderix.mx_device_panel_engine.bean.water_count

class DevicePanel_Engine_WaterCountMonthBean {

    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {

        var code: Int = 0
        var message: String? = null
    }

    class DataBean {

        var device_id: String? = null
        var gas: Double = 0.toDouble()
        var month: Int = 0
        var reports: Int = 0
        var water: Double = 0.toDouble()
        var tds: Double = 0.toDouble()
        var year: Int = 0
    }
}
