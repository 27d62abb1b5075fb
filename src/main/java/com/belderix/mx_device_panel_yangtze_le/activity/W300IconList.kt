/*
 * Holds three mipmap icon ids for the W300 model, indexed 0 offline, 1 unselected, 2 selected.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import com.belderix.mx_device_panel_yangtze_le.R

class W300IconList : ArrayList<Int>() {
    init {
        add(R.mipmap.w300_offline)
        add(R.mipmap.w300_unselection)
        add(R.mipmap.w300_selection)
    }
}
