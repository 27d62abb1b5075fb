/*
 * Holds the heating-mode temperature bounds and the string keys naming device data points, such as
 * power, mode, preheat, cruise and filter reset, used in device messages.
 */
package com.belderix.mx_device_panel_ego

class EgoConstants {

    companion object {
        /**
         * Heating-mode set temperature bounds, 35 to 45 as floats; keep the minimum below the
         * maximum.
         */
        const val HEAT_TEMP_MAX: Float = 45f  //制热模式 最大温度
        const val HEAT_TEMP_MIN: Float =  35f  //制热模式 最小温度




        const val PREHEAT_TIMER: String = "PreheatTimer" //预热定时


        const val SET_TEMP: String = "SetTemp" //普通模式设定温度

        const val Temp_NL: String = "TempNL" //设定温度下限

        const val HEAT_IN_TIME: String = "heatintime" //自动预热

        const val PRESSURE_BOOST: String = "supercharge" //增压

        const val SYS_MODE: String = "SysMode" //模式

        const val FILTER_RESET: String = "FilterReset" //颗粒重置

        const val CRUISE: String = "cruise" //巡航

        const val POWER: String = "power" //开关

        const val PREHEAT_TEMP: String = "PreheatTemp" //预热温度
    }





}
