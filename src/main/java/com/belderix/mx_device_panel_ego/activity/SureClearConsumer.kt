/*
 * Reactive consumer that, on each event, opens a confirmation dialog and, only if the user
 * confirms, sends a filter reset command for the current device over MQTT.
 */
package com.belderix.mx_device_panel_ego.activity

import android.os.Bundle
import com.belderix.mx_device_panel_ego.EgoConstants
import com.belderix.mx_device_panel_ego.R
import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_utils.util.util.SendDataUtils
import io.reactivex.functions.Consumer

internal class SureClearConsumer(private val activity:DevicePanel_Ego_WaterHeaterActivity) : Consumer<Unit> {
    override fun accept(unused: Unit) {
        // Every event replaces the activity's dialog field with a new dialog, which is then read
        // back through safe calls.
        activity.dialog = CommonDialog()
        val bundle = Bundle()
        bundle.putBoolean("orange", true)
        bundle.putString("title", activity.getString(R.string.sure_clear))
        activity.dialog?.setArguments(bundle)
        activity.dialog?.setListener(object : CommonDialog.OnCompletedListener {
            override fun onSure() {
                // Sends FilterReset with value 1 for the device id; if the client is null, nothing
                // is sent.
                activity.mxMqttClient?.sendMessege(
                    SendDataUtils.SendDataString(
                        EgoConstants.FILTER_RESET,
                        1,
                        activity.dataBean.device_id
                    )
                )
            }

            override fun onCancel() {
            }
        })
        activity.dialog?.show(activity.supportFragmentManager, activity.dialog.toString())
    }
}
