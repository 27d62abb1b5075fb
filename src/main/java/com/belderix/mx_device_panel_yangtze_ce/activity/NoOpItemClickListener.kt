/*
 * Shared click listener whose onItemClick ignores every position, so item clicks have no effect.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import com.belderix.mx_device_panel_base.adapter.ItemFunctionAdapter

/**
 * 占位点击实现：本页不处理功能项点击
 */
internal object NoOpItemClickListener : ItemFunctionAdapter.onItemClickListener {
    override fun onItemClick(position: Int) = Unit
}
