/*
 * Same shape as the daily payload, except that each data entry is identified by month and year
 * numbers instead of a date string.
 */
package com.belderix.mx_device_panel_taihu.bean.water_count

class DevicePanel_TaiHu_WaterCountMonthBean {
    
    var meta: MetaBean? = null
    var data: List<DataBean>? = null
    
    class MetaBean {
        var code: Int = 0
        var message: String? = null
    }
    
    class DataBean {
        var reports: Int = 0
        var water: Double = 0.toDouble()
        var tds: Double = 0.toDouble()
        var gas: Double = 0.toDouble()
        /**
         * month and year are plain Ints, so this class does not check any range for them.
         */
        var month: Int = 0
        var year: Int = 0
        var device_id: String? = null
    }
}
