/*
 * Holds the bubble-milk icon resource ids for the panel, filled in by the constructor so every new
 * list has the same three entries.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import com.belderix.mx_device_panel_yangtze_le.R

import java.util.ArrayList

/**
 * Three icons for one option, in order: offline, not selected, selected.
 */
class  BubbleMilkIconList():ArrayList<Int>() {
    init {
        add(R.mipmap.bubble_milk_offline)
        add(R.mipmap.bubble_milk_unselection)
        add(R.mipmap.bubble_milk_selection)
    }

}
