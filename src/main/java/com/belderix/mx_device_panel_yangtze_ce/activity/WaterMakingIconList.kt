/*
 * Water-making icon ids in the order they are added: index 0 offline, 1 water_making_no, 2
 * water_making.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import com.belderix.mx_device_panel_yangtze_ce.R

class WaterMakingIconList : ArrayList<Int>() {
    init {
        add(R.mipmap.water_making_offline)
        add(R.mipmap.water_making_no)
        add(R.mipmap.water_making)
    }
}
