/*
 * Holds three wifi mipmap ids, added in fixed order at construction: offline, no, then connected.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import com.belderix.mx_device_panel_yangtze_le.R

internal class WifiIconList : ArrayList<Int>() {
    init {
        this.add(R.mipmap.wifi_offline)
        this.add(R.mipmap.wifi_no)
        this.add(R.mipmap.wifi)
    }
}
