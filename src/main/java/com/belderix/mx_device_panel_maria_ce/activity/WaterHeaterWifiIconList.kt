/*
 * Index 0, 1 or 2 of this list yields wifi_off_line, wifi_nodis or wifi_dis respectively.
 */
package com.belderix.mx_device_panel_maria_ce.activity

import com.belderix.mx_device_panel_maria_ce.R

class WaterHeaterWifiIconList: ArrayList<Int>() {
    init {
        this.add(R.mipmap.wifi_off_line)
        this.add(R.mipmap.wifi_nodis)
        this.add(R.mipmap.wifi_dis)
    }
}
