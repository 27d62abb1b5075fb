/*
 * Index 0, 1 or 2 yields water_no, water_unselection or water_selection, with the inline notes
 * giving each meaning.
 */
package com.belderix.mx_device_panel_maria_ce.activity

import com.belderix.mx_device_panel_maria_ce.R

class WaterHeaterWaterIconList: ArrayList<Int>() {
    init {
        this.add(R.mipmap.water_no) //0 不显示
        this.add(R.mipmap.water_unselection) //1 未开启
        this.add(R.mipmap.water_selection) //2 开启
    }

}
