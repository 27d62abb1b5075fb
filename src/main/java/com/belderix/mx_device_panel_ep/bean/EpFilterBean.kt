/*
 * Holds a parsed response whose data lists filter entries per device, with meta carrying the
 * result code and message.
 */
package com.belderix.mx_device_panel_ep.bean

class EpFilterBean {
    var data: List<DataBean>? = null
    var meta: MetaBean? = null

    class DataBean {
        var created_at: String? = null
        var device_id: String? = null
        var filter_name: String? = null
        var filter_type: String? = null
    }

    class MetaBean {
        var code: Int = 0
        var message: String? = null
    }
}
