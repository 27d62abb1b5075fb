/*
 * Dialog listener whose confirm and cancel callbacks both do nothing.
 */
package com.belderix.mx_device_panel_dagger.activity

import com.belderix.mx_lib_base.widget.CommonDialog

internal class EmptyCompletedListener : CommonDialog.OnCompletedListener {
    override fun onSure() {

    }

    override fun onCancel() {

    }
}
