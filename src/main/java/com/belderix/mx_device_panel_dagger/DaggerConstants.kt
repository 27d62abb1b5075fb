/*
 * Shared constants for the water heater panel: data-point key strings, a high-temperature alert
 * threshold, a heating range, and two builders that return lists of state and mode keys taken from
 * DaggerDeviceState and ModeSelection.
 */
package com.belderix.mx_device_panel_dagger

class DaggerConstants {

    companion object {
        const val HIGH_TEMP_ALERT_THRESHOLD = 50


        const val CRUISE = "cruise"
        const val PRESSURE_BOOST = "supercharge"
        const val POWER = "power"

        /**
         * These key strings are used as data-point names; ClearFilterConsumer sends FILTER_RESET
         * with the value 1.
         */
        const val SET_TEMP = "SetTemp"
        const val SYS_MODE = "SysMode"
        const val Temp_NL = "TempNL"
        const val HEAT_IN_TIME = "heatintime"
        const val PREHEAT_TIMER = "PreheatTimer"
        const val PREHEAT_TEMP = "PreheatTemp"
        const val FILTER_RESET = "FilterReset"


        const val HEAT_TEMP_MIN = 35.0f
        const val HEAT_TEMP_MAX = 45.0f


        /**
         * Builds a new mutable list on each call, so callers can change it freely; it holds six of
         * the ten DaggerDeviceState keys, in this order.
         */
        fun configDeviceState():MutableList<String>{
            val deviceStateList = mutableListOf<String>()
            deviceStateList.add(DaggerDeviceState.DEVICE_STATE_ORANGE_WIFI)
            deviceStateList.add(DaggerDeviceState.DEVICE_STATE_CHILD_LOCK)
            deviceStateList.add(DaggerDeviceState.DEVICE_STATE_PUMP)
            deviceStateList.add(DaggerDeviceState.DEVICE_STATE_FLAME)
            deviceStateList.add(DaggerDeviceState.DEVICE_STATE_WIND_TURBINE)
            deviceStateList.add(DaggerDeviceState.DEVICE_STATE_WATER_FLOW)
            return deviceStateList
        }

        /**
         * Only the shower and season keys are added; the other three ModeSelection values are left
         * out.
         */
        fun configModeSelection():MutableList<String>{
            val modeSelectionList = mutableListOf<String>()
            modeSelectionList.add(ModeSelection.MODE_SELECTION_SHOWER_MODE)
            modeSelectionList.add(ModeSelection.MODE_SELECTION_SEASON_MODE)
            return modeSelectionList
        }
    }

}
