package com.belderix.mx_device_panel_yangtze_le.activity

import com.belderix.mx_device_panel_base.adapter.ItemFunctionAdapter

/**
 * Shared no-op listener for items whose clicks should do nothing; stateless, so one instance
 * suffices.
 */
internal object ItemClickIgnore : ItemFunctionAdapter.onItemClickListener {
    override fun onItemClick(position: Int) {
        // Clicks on these items are intentionally ignored
    }
}
