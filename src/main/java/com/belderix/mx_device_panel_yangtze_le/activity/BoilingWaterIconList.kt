/*
 * Holds three mipmap icon ids for the boiling water device, indexed 0 offline, 1 unselected, 2
 * selected.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import com.belderix.mx_device_panel_yangtze_le.R

class BoilingWaterIconList : ArrayList<Int>() {
    init {
        add(R.mipmap.boiling_water_offline)
        add(R.mipmap.boiling_water_unselection)
        add(R.mipmap.boiling_water_selection)
    }
}
