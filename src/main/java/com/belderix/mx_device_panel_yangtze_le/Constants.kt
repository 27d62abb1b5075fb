/*
 * Holds compile-time string keys for the smart display mode, outlet setting and temperature
 * setting.
 */
package com.belderix.mx_device_panel_yangtze_le

/**
 * Description:常量类
 */
class Constants {
    companion object {
        const val SMART_MODE = "SmartMode" // 智能外显模式
        const val SMART_OUTLET_SET = "SmartOutletSet" // 智能外显出水口设置
        const val SMART_TEMP_SET = "SmartTempSet" // 智能外显温度设置
    }
}
