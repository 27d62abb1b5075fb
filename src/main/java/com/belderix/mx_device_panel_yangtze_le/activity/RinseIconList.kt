/*
 * Holds three rinse mipmap ids, added in fixed order at construction: offline, no, then active.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import com.belderix.mx_device_panel_yangtze_le.R

internal class RinseIconList : ArrayList<Int>() {
    init {
        this.add(R.mipmap.rinse_offline)
        this.add(R.mipmap.rinse_no)
        this.add(R.mipmap.rinse)
    }
}
