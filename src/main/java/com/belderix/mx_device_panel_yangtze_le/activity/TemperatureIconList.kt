/*
 * Holds three normal-temperature mipmap ids, added once at construction in fixed order: offline,
 * unselected, then selected.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import com.belderix.mx_device_panel_yangtze_le.R

internal class TemperatureIconList : ArrayList<Int>() {
    init {
        this.add(R.mipmap.normal_temperature_offline)
        this.add(R.mipmap.normal_temperature_unselection)
        this.add(R.mipmap.normal_temperature_selection)
    }
}
