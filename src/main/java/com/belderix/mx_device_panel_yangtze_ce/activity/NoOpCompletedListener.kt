/*
 * Implements CommonDialog's completion interface with empty callbacks, for dialogs in this panel
 * that need no action on either button.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import com.belderix.mx_lib_base.widget.CommonDialog

/**
 * @name NoOpCompletedListener
 * @package com.belderix.mx_device_panel_yangtze_ce.activity
 */
class NoOpCompletedListener : CommonDialog.OnCompletedListener {
    /**
     * Both callbacks do nothing; the dialog only informs and closes.
     */
    override fun onSure() {

    }

    override fun onCancel() {

    }
}
