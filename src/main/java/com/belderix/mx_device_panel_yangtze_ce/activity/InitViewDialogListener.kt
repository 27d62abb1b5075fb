package com.belderix.mx_device_panel_yangtze_ce.activity

import com.belderix.mx_lib_base.widget.CommonDialog

/**
 * @name InitViewDialogListener
 * @package com.belderix.mx_device_panel_yangtze_ce.activity
 */
class InitViewDialogListener : CommonDialog.OnCompletedListener {
    /**
     * Both callbacks do nothing; the dialog only informs and closes.
     */
    override fun onSure() {

    }

    override fun onCancel() {

    }
}
