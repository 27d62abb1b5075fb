/*
 * String keys for the heater's selectable modes; configModeSelection builds its list from the
 * shower and season entries only.
 */
package com.belderix.mx_device_panel_dagger

class ModeSelection {
    companion object{
        const val MODE_SELECTION_SHOWER_MODE = "shower_mode"
        const val MODE_SELECTION_SEASON_MODE = "season_mode"
        const val MODE_SELECTION_KITCHEN_MODE = "bathtub_mode"
        const val MODE_SELECTION_BATHTUB_MODE = "kitchen_mode"
        const val MODE_SELECTION_EXPANSION_MODE = "expansion_mode"
    }
}
