/*
 * Holds a filter response: meta carries a code and message, and data lists per-device filter
 * entries with name, type and creation time.
 */
package com.belderix.mx_device_panel_engine.bean

class EngineFilterBean {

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
