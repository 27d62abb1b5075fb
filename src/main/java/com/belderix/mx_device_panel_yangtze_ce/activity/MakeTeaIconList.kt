/*
 * Builds a list of three make-tea mipmap resource IDs: index 0 offline, 1 unselected, 2 selected.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import com.belderix.mx_device_panel_yangtze_ce.R

class MakeTeaIconList : ArrayList<Int>() {
    init {
        add(R.mipmap.make_tea_offline)
        add(R.mipmap.make_tea_unselection)
        add(R.mipmap.make_tea_selection)
    }
}
