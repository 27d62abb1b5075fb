/*
 * Rinse icon resource ids, indexed by the order they are added: 0 rinse_offline, 1 rinse_no, 2
 * rinse.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import com.belderix.mx_device_panel_yangtze_ce.R

class RinseIconList : ArrayList<Int>() {
    init {
        add(R.mipmap.rinse_offline)
        add(R.mipmap.rinse_no)
        add(R.mipmap.rinse)
    }
}
