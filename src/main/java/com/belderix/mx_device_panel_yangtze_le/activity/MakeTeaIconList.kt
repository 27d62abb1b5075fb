/*
 * Holds the make-tea icon resource ids, added once at construction, so each new instance carries
 * the same three mipmap entries in order.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import com.belderix.mx_device_panel_yangtze_le.R

import java.util.ArrayList

/**
 * Three icons for one option, in order: offline, not selected, selected.
 */
class  MakeTeaIconList():ArrayList<Int>() {
    init {
        add(R.mipmap.make_tea_offline)
        add(R.mipmap.make_tea_unselection)
        add(R.mipmap.make_tea_selection)
    }

}
