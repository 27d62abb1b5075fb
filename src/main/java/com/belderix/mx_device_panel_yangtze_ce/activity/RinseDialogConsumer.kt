/*
 * Handles a rinse trigger by building a CommonDialog whose title comes from the current rinse
 * label and whose confirm goes to RinseConfirmListener. The consumer passes itself to that
 * listener, which is how the listener reaches the activity to send the command.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import android.os.Bundle
import com.belderix.mx_device_panel_yangtze_ce.R
import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_utils.log.LogUtil
import io.reactivex.functions.Consumer

/**
 * @name RinseDialogConsumer
 * @package com.belderix.mx_device_panel_yangtze_ce.activity
 */
class RinseDialogConsumer(val activity: DevicePanel_YangtzeCE_DrinkingMachineTianActivity) : Consumer<Unit> {
    /**
     * Asks the user to confirm before a rinse command is sent; the prompt depends on the rinse
     * label.
     */
    override fun accept(o: Unit) {
        val dialog = CommonDialog()
        // The title travels to the dialog as a fragment argument under the key "title".
        val bundle = Bundle()
        LogUtil.d("YangtzeLe_DrinkingMachineTian", "initEvent: reportedBean.flush = ${activity.reportedBean?.flush}")
        // The button text decides the meaning: auto-rinse label asks to start, any other text asks
        // to cancel.
        bundle.putString("title",
            if (activity.tvRinse.text == activity.getString(R.string.auto_rinse))
                activity.getString(R.string.will_fl) else activity.getString(R.string.sure_cancle_rinse))
        dialog.arguments = bundle
        // The listener is attached before show, so the confirm button is wired as soon as the
        // dialog appears.
        dialog.setListener(RinseConfirmListener(this))
        // The dialog is shown through the activity's support fragment manager, with
        // dialog.toString() as its tag.
        dialog.show(activity.supportFragmentManager, dialog.toString())
    }

}
