/*
 * Models a response holding a meta code and message plus a list of per-device filter entries with
 * type, name and creation time.
 */
package com.belderix.mx_device_panel_apple.bean

class AppleFilterBean {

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
