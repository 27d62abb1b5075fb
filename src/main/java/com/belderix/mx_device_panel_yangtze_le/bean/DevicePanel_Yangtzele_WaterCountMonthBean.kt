/*
 * Same shape as the per-day holder, except each record carries numeric year and month fields
 * instead of a date string.
 */
package com.belderix.mx_device_panel_yangtze_le.bean

class DevicePanel_Yangtzele_WaterCountMonthBean {
    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {
        var code = 0
        var message: String? = null
    }

    class DataBean {
        var device_id: String? = null
        var gas = 0.0
        var month = 0
        var reports = 0
        var tds = 0.0
        var water = 0.0
        var year = 0
    }
}
