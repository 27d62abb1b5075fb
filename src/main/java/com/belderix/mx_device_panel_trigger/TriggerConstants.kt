/*
 * Gathers the water heater panel's fixed settings: the property names used when publishing
 * commands to the device, the temperature and insulation limits, feature flags, and builders for
 * the option lists shown on the panel. Activity code reuses the string keys, for example
 * FILTER_RESET in FrontFilterConsumer, so changing one changes what the device receives.
 */
package com.belderix.mx_device_panel_trigger

class TriggerConstants {

    companion object {
        //给设备下发pub取的json串
        const val SYS_MODE = "SysMode"//模式
        const val SET_TEMP = "SetTemp"//设置温度
        const val POWER = "power"//系统开关
        const val PRESSURE_BOOST = "supercharge"//增压除垢
        const val PREHEAT_TIMER = "PreheatTimer"//预热时间
        const val CRUISE = "cruise"//巡航
        const val HEAT_IN_TIME = "heatintime"//即热
        const val FILTER_RESET = "FilterReset"//滤芯复位
        const val PREHEAT_TEMP = "PreheatTemp"//预热设置
        const val Temp_NL = "TempNL"//保温温度恒温功能
        const val IS_ASSOCIATED_HEATINTTIME_CRUISE = false
        //温度范围
        const val HEAT_TEMP_MIN = 35f
        const val HEAT_TEMP_MAX = 45f
        const val WATER_TEMPERATURE_MAX_WITHOUT_BOOST = 50
        const val WATER_TEMPERATURE_MAX = 48
        //温控板温度过高临界值
        const val HIGH_TEMP_ALERT_THRESHOLD = 50
        //保温时间范围
        const val INSULATION_RANGE_MIN = 3
        const val INSULATION_RANGE_MAX = 8
        const val WATER_TEMPERATURE_MIN = 35
        //正反面滤芯
        const val IS_USE_FRONT_FILTER = false
        /**
         * Each call returns a new mutable list, so a caller can edit its copy without affecting
         * later calls.
         */
        fun configWaterTempExtra(): MutableList<String> {
            return mutableListOf( "55","60","65")
        }
        /**
         * Lists six TriggerSystemState keys in this order and leaves out the other four states,
         * such as rinse.
         */
        fun configDeviceState(): MutableList<String> {
            return mutableListOf( TriggerSystemState.DEVICE_STATE_ORANGE_WIFI,TriggerSystemState.DEVICE_STATE_HIGH_TEMP_LOCK,TriggerSystemState.DEVICE_STATE_PUMP,TriggerSystemState.DEVICE_STATE_FLAME,TriggerSystemState.DEVICE_STATE_WIND_TURBINE,TriggerSystemState.DEVICE_STATE_WATER_FLOW)
        }
        fun configModeSelection(): MutableList<String> {
            return mutableListOf( ModeSelection.MODE_SELECTION_SHOWER_MODE,ModeSelection.MODE_SELECTION_OVERCLOCKING_MODE,ModeSelection.MODE_SELECTION_SEASON_MODE)
        }
    }
}
