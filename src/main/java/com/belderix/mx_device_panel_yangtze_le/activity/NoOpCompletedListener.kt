/*
 * Dialog completion listener whose cancel and confirm callbacks both do nothing.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import com.belderix.mx_lib_base.widget.CommonDialog

class NoOpCompletedListener : CommonDialog.OnCompletedListener {
    override fun onCancel() {
    }

    override fun onSure() {
    }
}
