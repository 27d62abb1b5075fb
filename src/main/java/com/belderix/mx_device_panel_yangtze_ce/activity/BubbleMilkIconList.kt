/*
 * Fills itself with bubble-milk mipmap ids when it is constructed, so every new instance starts
 * with exactly three entries.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import com.belderix.mx_device_panel_yangtze_ce.R

/**
 * Icons are indexed in this order: 0 offline, 1 unselected, 2 selected.
 */
class BubbleMilkIconList : ArrayList<Int>() {
    init {
        add(R.mipmap.bubble_milk_offline)
        add(R.mipmap.bubble_milk_unselection)
        add(R.mipmap.bubble_milk_selection)
    }
}
