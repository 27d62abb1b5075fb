/*
 * Handles an Rx event by asking the user to confirm a filter reset, then sends FILTER_RESET with
 * the value 1 for the activity's device over its MQTT client. The new dialog is stored in the
 * activity's dialog field before it is configured, so the activity holds the latest instance, and
 * cancelling does nothing.
 */
package com.belderix.mx_device_panel_dagger.activity

import android.os.Bundle
import com.belderix.mx_device_panel_dagger.DaggerConstants
import com.belderix.mx_device_panel_dagger.R
import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_utils.util.util.SendDataUtils
import io.reactivex.functions.Consumer

internal class ClearFilterConsumer<T>(private val activity: DevicePanel_Dagger_WaterHeaterActivity) :
    Consumer<Unit> {
    override fun accept(o: Unit) {
        activity.dialog = CommonDialog()
        val bundle = Bundle()
        bundle.putBoolean("orange", true)
        bundle.putString("title", activity.getString(R.string.sure_clear))
        activity.dialog?.arguments = bundle
        activity.dialog?.setListener(object : CommonDialog.OnCompletedListener {
            override fun onSure() {
                // With no MQTT client on the activity, a confirmation sends nothing.
                activity.mxMqttClient?.let { client ->
                    val data = SendDataUtils.SendDataString(DaggerConstants.FILTER_RESET, 1, activity.dataBean.device_id)
                    client.sendMessege(data)
                }
            }

            override fun onCancel() {}
        })
        // The dialog's own toString value serves as the fragment tag.
        activity.dialog?.show(
            activity.supportFragmentManager,
            activity.dialog.toString()
        )
    }
}
