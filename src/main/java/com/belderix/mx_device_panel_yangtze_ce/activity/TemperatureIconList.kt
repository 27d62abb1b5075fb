/*
 * Normal-temperature icon ids in the order they are added: index 0 offline, 1 unselected, 2
 * selected.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import com.belderix.mx_device_panel_yangtze_ce.R

class TemperatureIconList : ArrayList<Int>() {
    init {
        add(R.mipmap.normal_temperature_offline)
        add(R.mipmap.normal_temperature_unselection)
        add(R.mipmap.normal_temperature_selection)
    }
}
