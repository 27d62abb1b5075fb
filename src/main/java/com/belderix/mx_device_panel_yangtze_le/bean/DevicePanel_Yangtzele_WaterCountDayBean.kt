/*
 * Plain mutable holder for a per-day response: a meta block with a code and message, plus a list
 * of dated records.
 */
package com.belderix.mx_device_panel_yangtze_le.bean

class DevicePanel_Yangtzele_WaterCountDayBean {
    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {
        var code = 0
        var message: String? = null
    }

    class DataBean {
        var device_id: String? = null
        var date: String? = null
        /**
         * Numeric fields default to zero, so a missing value reads the same as a real zero.
         */
        var gas = 0.0
        var tds = 0.0
        var water = 0.0
        var reports = 0
    }
}
