/*
 * Three sterilize icon ids are added at construction, and their insertion order fixes what each
 * index means.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import com.belderix.mx_device_panel_yangtze_ce.R

/** 图标列表：索引 0 离线 / 1 unselection / 2 selection */
class SterilizeIconList : ArrayList<Int>() {
    init {
        add(R.mipmap.shajun_offline)
        add(R.mipmap.shajun_no)
        add(R.mipmap.shajun)
    }
}
