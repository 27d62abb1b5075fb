/*
 * Holds a parsed response: a meta part with an integer code and message, and a list of filter
 * entries per device.
 */
package com.belderix.mx_device_panel_boxerplus.bean

class BoxerPlusFilterBean {
    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {
        var code: Int = 0
        var message: String? = null

    }

    class DataBean {
        var device_id: String? = null
        var filter_type: String? = null
        var filter_name: String? = null
        var created_at: String? = null
    }
}
