/*
 * Models a response made of a meta block with a code and a message, plus a nullable list of filter
 * records keyed by device id.
 */
package com.belderix.mx_device_panel_freshpro.bean

class FreshProFilterBean {

    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {
        var code: Int = 0
        var message: String? = null
    }

    class DataBean {
        var device_id: String? = null
        var filter_name: String? = null
        var filter_type: String? = null
        var created_at: String? = null
    }
}
