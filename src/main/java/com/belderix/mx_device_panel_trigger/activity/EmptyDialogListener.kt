/*
 * CommonDialog listener whose confirm and cancel callbacks both do nothing.
 */
package com.belderix.mx_device_panel_trigger.activity

import com.belderix.mx_lib_base.widget.CommonDialog

internal class EmptyDialogListener : CommonDialog.OnCompletedListener {
    override fun onSure() {}

    override fun onCancel() {}
}
