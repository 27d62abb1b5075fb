/*
 * String keys for device states, with mixed case (for example Flame and Wind_Turbine);
 * configDeviceState builds its list from six of them.
 */
package com.belderix.mx_device_panel_dagger

class DaggerDeviceState {
    companion object {
        const val DEVICE_STATE_ORANGE_WIFI = "orange_wifi"
        /**
         * configDeviceState does not use this key; it adds the orange variant.
         */
        const val DEVICE_STATE_BLUE_WIFI = "blue_wifi"
        const val DEVICE_STATE_CHILD_LOCK = "childlock"
        const val DEVICE_STATE_PUMP = "pump"
        const val DEVICE_STATE_RINSE = "rinse"
        const val DEVICE_STATE_FLAME = "Flame"
        const val DEVICE_STATE_STERILIZATION = "sterilization"
        const val DEVICE_STATE_MAKING_WATER = "making_water"
        const val DEVICE_STATE_WIND_TURBINE= "Wind_Turbine"
        const val DEVICE_STATE_WATER_FLOW= "water_flow"
    }
}
