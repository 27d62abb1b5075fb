/*
 * Holds daily usage statistics: a meta code and message plus one entry per device and date string,
 * with water, gas and tds values and a report count.
 */
package com.belderix.mx_device_panel_engine.bean.water_count

class DevicePanel_Engine_WaterCountDayBean {

    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {

        var code: Int = 0
        var message: String? = null
    }

    class DataBean {

        var date: String? = null
        var device_id: String? = null
        var gas: Double = 0.toDouble()
        var reports: Int = 0
        var water: Double = 0.toDouble()
        var tds: Double = 0.toDouble()
    }
}
