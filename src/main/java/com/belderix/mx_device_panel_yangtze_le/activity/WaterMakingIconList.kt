/*
 * Holds three water-making mipmap ids, added in fixed order at construction: offline, no, then
 * active.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import com.belderix.mx_device_panel_yangtze_le.R

internal class WaterMakingIconList : ArrayList<Int>() {
    init {
        this.add(R.mipmap.water_making_offline)
        this.add(R.mipmap.water_making_no)
        this.add(R.mipmap.water_making)
    }
}
