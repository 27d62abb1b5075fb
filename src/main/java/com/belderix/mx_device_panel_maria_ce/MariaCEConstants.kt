/*
 * Holds shared string keys for device properties and the preheat temperature range.
 */
package com.belderix.mx_device_panel_maria_ce

class MariaCEConstants {
    companion object {
        // 系统模式
        const val SYS_MODE = "SysMode"

        // 电源状态
        const val POWER = "power"

        // 定时预约
        const val PREHEAT_TIMER: String = "PreheatTimer"
        const val PREHEAT_TEMP: String = "PreheatTemp"

        const val HEAT_IN_TIME: String = "heatintime"


        // 巡航
        const val CRUISE: String = "cruise"
        const val PRESSURE_BOOST: String = "supercharge"

        // 出水温度
        const val SET_TEMP: String = "SetTemp"

        // 预热温度
        const val HEAT_TEMP_MIN: Float = 35f
        const val HEAT_TEMP_MAX: Float = 45f

        const val Temp_NL: String = "TempNL"

        // 滤网重置
        const val FILTER_RESET: String = "FilterReset"
    }

}
