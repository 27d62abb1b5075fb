/*
 * Dialog completion listener that ignores both the confirm and the cancel callback.
 */
package com.belderix.mx_device_panel_maria_ce.activity

import com.belderix.mx_lib_base.widget.CommonDialog

internal class WaterHeaterEmptyDialogListener : CommonDialog.OnCompletedListener {
    override fun onSure() {}
    override fun onCancel() {}
}
