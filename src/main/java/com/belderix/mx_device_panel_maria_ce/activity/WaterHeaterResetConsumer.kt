/*
 * On each emitted Unit, builds a fresh CommonDialog with the orange flag and the sure_clear title,
 * stores it in the activity's dialog field and shows it, with WaterHeaterResetDialogListener
 * handling the user's answer.
 */
package com.belderix.mx_device_panel_maria_ce.activity

import android.os.Bundle
import com.belderix.mx_device_panel_maria_ce.R
import com.belderix.mx_lib_base.widget.CommonDialog
import io.reactivex.functions.Consumer

internal class WaterHeaterResetConsumer<T>(val activity: DevicePanel_MariaCE_WaterHeaterActivity) : Consumer<Unit> {
    override fun accept(o: Unit) {
        activity.dialog = CommonDialog()
        Bundle().run {
            putBoolean("orange", true)
            putString("title", activity.getString(R.string.sure_clear))
            activity.dialog?.arguments = this
        }
        activity.dialog?.setListener(WaterHeaterResetDialogListener(this))
        // The dialog's own toString is used as the fragment tag.
        activity.dialog?.show(activity.supportFragmentManager, activity.dialog.toString())
    }
}
