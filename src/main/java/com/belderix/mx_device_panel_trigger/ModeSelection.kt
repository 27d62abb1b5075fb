/*
 * Holds string keys for the panel's operating modes; TriggerConstants picks the shower,
 * overclocking and season keys for its mode list.
 */
package com.belderix.mx_device_panel_trigger

class ModeSelection {
    companion object {
        const val MODE_SELECTION_KITCHEN_MODE = "bathtub_mode"
        const val MODE_SELECTION_BATHTUB_MODE = "kitchen_mode"
        const val MODE_SELECTION_SHOWER_MODE = "shower_mode"
        const val MODE_SELECTION_OVERCLOCKING_MODE = "overclocking_mode"
        const val MODE_SELECTION_SEASON_MODE = "season_mode"
    }
}
