/*
 * Wi-Fi icon ids by index: 0 wifi_offline, 1 wifi_no, 2 wifi.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import com.belderix.mx_device_panel_yangtze_ce.R

class WifiIconList : ArrayList<Int>() {
    init {
        add(R.mipmap.wifi_offline)
        add(R.mipmap.wifi_no)
        add(R.mipmap.wifi)
    }
}
