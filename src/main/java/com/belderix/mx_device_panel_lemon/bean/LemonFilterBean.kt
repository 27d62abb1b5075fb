/*
 * Holds a parsed filter response: a meta block with a status code and message, and a list of
 * per-device filter records with their creation time.
 */
package com.belderix.mx_device_panel_lemon.bean

class LemonFilterBean {

    var meta: MetaBean? = null
    var data: List<DataBean>? = null

    class MetaBean {
        var code: Int = 0
        var message: String? = null
    }

    class DataBean {
        var created_at: String? = null
        var device_id: String? = null
        var filter_name: String? = null
        var filter_type: String? = null
    }
}
