/*
 * Dialog completion listener whose confirm and cancel handlers both do nothing.
 */
package com.belderix.mx_device_panel_ego.activity

import com.belderix.mx_lib_base.widget.CommonDialog

/**
 * 空操作的对话框完成回调
 */
internal class NoOpCompletedListener : CommonDialog.OnCompletedListener {
    override fun onSure() {}
    override fun onCancel() {}
}
