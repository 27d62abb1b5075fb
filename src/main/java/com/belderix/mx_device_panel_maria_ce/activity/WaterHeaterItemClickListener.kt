/*
 * Singleton item-click listener for the function adapter; every clicked position is ignored.
 */
package com.belderix.mx_device_panel_maria_ce.activity

import com.belderix.mx_device_panel_base.adapter.ItemFunctionAdapter

internal object WaterHeaterItemClickListener : ItemFunctionAdapter.onItemClickListener {
    override fun onItemClick(position: Int) {
    }
}
