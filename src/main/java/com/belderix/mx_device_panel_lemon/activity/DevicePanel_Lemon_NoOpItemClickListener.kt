/*
 * Provides one shared ItemFunctionAdapter click listener for adapters whose item taps need no
 * response; it is visible only inside this module.
 */
package com.belderix.mx_device_panel_lemon.activity

import com.belderix.mx_device_panel_base.adapter.ItemFunctionAdapter

/**
 * Click listener whose handler ignores the position, so an item click through this object has no
 * effect.
 */
internal object DevicePanel_Lemon_NoOpItemClickListener : ItemFunctionAdapter.onItemClickListener {
    override fun onItemClick(position: Int) {
    }
}
