/*
 * Builds a list of three w210 mipmap resource IDs: index 0 offline, 1 unselected, 2 selected.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import com.belderix.mx_device_panel_yangtze_ce.R

class W210IconList : ArrayList<Int>() {
    init {
        add(R.mipmap.w210_offline)
        add(R.mipmap.w210_unselection)
        add(R.mipmap.w210_selection)
    }
}
