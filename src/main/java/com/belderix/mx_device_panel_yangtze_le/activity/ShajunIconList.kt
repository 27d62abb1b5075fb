/*
 * Holds three shajun mipmap ids, added in fixed order at construction: offline, no, then active.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import com.belderix.mx_device_panel_yangtze_le.R

internal class ShajunIconList : ArrayList<Int>() {
    init {
        this.add(R.mipmap.shajun_offline)
        this.add(R.mipmap.shajun_no)
        this.add(R.mipmap.shajun)
    }
}
