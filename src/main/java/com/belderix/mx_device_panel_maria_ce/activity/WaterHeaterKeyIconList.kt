/*
 * Index 0, 1 or 2 of this list yields key_nor, key_nodis or key_pro respectively.
 */
package com.belderix.mx_device_panel_maria_ce.activity

import com.belderix.mx_device_panel_maria_ce.R

class WaterHeaterKeyIconList: ArrayList<Int>() {
    init {
        this.add(R.mipmap.key_nor)
        this.add(R.mipmap.key_nodis)
        this.add(R.mipmap.key_pro)
    }
}
