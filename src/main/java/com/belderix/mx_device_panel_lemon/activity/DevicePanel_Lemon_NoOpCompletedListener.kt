/*
 * Gives CommonDialog a completion listener for dialogs where neither button needs follow-up work;
 * only code inside this module can create one.
 */
package com.belderix.mx_device_panel_lemon.activity

import com.belderix.mx_lib_base.widget.CommonDialog

/**
 * Dialog listener that does nothing on either confirm or cancel.
 */
class DevicePanel_Lemon_NoOpCompletedListener internal constructor() : CommonDialog.OnCompletedListener {
    override fun onSure() {

    }

    override fun onCancel() {

    }
}
