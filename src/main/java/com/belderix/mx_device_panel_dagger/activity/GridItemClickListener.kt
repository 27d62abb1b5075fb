/*
 * Single shared item-click listener for ItemFunctionAdapter that ignores every click position.
 */
package com.belderix.mx_device_panel_dagger.activity

import com.belderix.mx_device_panel_base.adapter.ItemFunctionAdapter

internal object GridItemClickListener : ItemFunctionAdapter.onItemClickListener {
    override fun onItemClick(position: Int) {

    }
}
