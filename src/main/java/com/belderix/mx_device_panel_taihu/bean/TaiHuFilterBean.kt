/*
 * Models a payload whose meta holds a code and message, and whose data lists each filter's name,
 * type, device id and creation time.
 */
package com.belderix.mx_device_panel_taihu.bean

class TaiHuFilterBean {
    
    var meta: MetaBean? = null
    var data: List<DataBean>? = null
    
    class MetaBean {
        var code: Int = 0
        var message: String? = null
    }
    
    class DataBean {
        var filter_name: String? = null
        var filter_type: String? = null
        var device_id: String? = null
        var created_at: String? = null
    }
}
