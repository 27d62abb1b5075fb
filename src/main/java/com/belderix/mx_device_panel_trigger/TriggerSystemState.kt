/*
 * Defines the string keys for device status indicators such as the pump, flame and fan.
 */
package com.belderix.mx_device_panel_trigger

class TriggerSystemState {
    companion object {
        const val DEVICE_STATE_RINSE = "rinse"//冲洗
        const val DEVICE_STATE_MAKING_WATER = "making_water"//制水
        const val DEVICE_STATE_STERILIZATION = "sterilization"//杀菌
        const val DEVICE_STATE_BLUE_WIFI = "blue_wifi"//蓝色里面上面
        const val DEVICE_STATE_ORANGE_WIFI = "orange_wifi"//橙色里面下面
        const val DEVICE_STATE_HIGH_TEMP_LOCK = "high_temp_lock"//高温锁
        const val DEVICE_STATE_PUMP = "pump"//增压泵
        /**
         * Unlike most keys, this one and the next are capitalized; string matching is
         * case-sensitive, so keep the exact spelling.
         */
        const val DEVICE_STATE_FLAME = "Flame"//火苗
        const val DEVICE_STATE_WIND_TURBINE = "Wind_Turbine"//风机
        const val DEVICE_STATE_WATER_FLOW = "water_flow"//水箱
    }
}
