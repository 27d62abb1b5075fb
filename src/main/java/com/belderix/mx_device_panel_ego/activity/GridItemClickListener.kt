/*
 * Shared stateless grid item click handler that ignores every position, so taps do nothing.
 */
package com.belderix.mx_device_panel_ego.activity

import com.belderix.mx_device_panel_base.adapter.ItemFunctionAdapter

internal object GridItemClickListener : ItemFunctionAdapter.onItemClickListener {
    override fun onItemClick(position: Int) {

    }
}
