package com.belderix.mx_device_panel_paros.bean

class ParameterSetting {

    var parameterValue: String?= null

    var parameterDesc: String? = null

    /**
     * Defaults to 0 rather than null, so the adapter passes 0 to getDrawable unless this is set.
     */
    var drawableResource: Int? = 0

    var order: Int = 0 // 序号

}
