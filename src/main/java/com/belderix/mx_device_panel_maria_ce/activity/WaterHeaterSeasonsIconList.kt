/*
 * Index 0, 1 or 2 of this list yields seasons_offline, seasons_unselection or seasons_selection
 * respectively.
 */
package com.belderix.mx_device_panel_maria_ce.activity

import com.belderix.mx_device_panel_maria_ce.R

class WaterHeaterSeasonsIconList: ArrayList<Int>() {
    init {
        this.add(R.mipmap.seasons_offline)
        this.add(R.mipmap.seasons_unselection)
        this.add(R.mipmap.seasons_selection)
    }
}
