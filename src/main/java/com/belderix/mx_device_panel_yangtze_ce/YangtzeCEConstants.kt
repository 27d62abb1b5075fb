/*
 * Holds the string keys for the smart mode, outlet, temperature and flush settings as compile-time
 * constants.
 */
package com.belderix.mx_device_panel_yangtze_ce

class YangtzeCEConstants {
    /**
     * Callers read them as YangtzeCEConstants.SMART_MODE and so on, with no instance.
     */
    companion object {
        // 智能模式设定
        const val SMART_MODE = "SmartMode"
        // 出水口切换设定
        const val SET_OUTLET = "SetOutlet"
        // 温度控制
        const val SET_TEMP = "SetTemp"
        // 吹扫
        const val FLUSH = "Flush"

        // 智能出水口设定
        const val SMART_OUTLET_SET = "SmartOutletSet"
        // 智能温度设定
        const val SMART_TEMP_SET = "SmartTempSet"


    }
}
