/*
 * Shared item click handler for the function grid that ignores every click.
 */
package com.belderix.mx_device_panel_trigger.activity

import com.belderix.mx_device_panel_base.adapter.ItemFunctionAdapter

internal object GridItemClickListener: ItemFunctionAdapter.onItemClickListener{
    override fun onItemClick(position: Int) {
    }
}
