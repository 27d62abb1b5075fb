/*
 * Reacts to a tap on the front filter by asking the user to confirm a reset. Each event builds a
 * new CommonDialog, stores it in the activity's dialog field in place of any earlier one, and
 * shows it. Only confirming publishes the FILTER_RESET command with value 1 over the activity's
 * MQTT client.
 */
package com.belderix.mx_device_panel_trigger.activity

import android.os.Bundle

import com.belderix.mx_device_panel_trigger.R
import com.belderix.mx_device_panel_trigger.TriggerConstants
import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_utils.util.util.SendDataUtils

import io.reactivex.functions.Consumer

/**
 * @description---点击正面滤芯，弹窗确定是否复位，从这里点进去
 */
internal class FrontFilterConsumer(private val activity: DevicePanel_Trigger_WaterHeaterActivity) : Consumer<Unit> {
    @Throws(Exception::class)
    override fun accept(unit: Unit) {
        activity.dialog = CommonDialog()
        val bundle = Bundle()
        bundle.putBoolean("orange", true)
        bundle.putString("title", activity.getString(R.string.sure_clear))
        activity.dialog?.setArguments(bundle)
        activity.dialog?.setListener(object : CommonDialog.OnCompletedListener {
            override fun onSure() {
                // Skipped silently if mxMqttClient is null.
                activity.mxMqttClient?.sendMessege(SendDataUtils.SendDataString(TriggerConstants.FILTER_RESET, 1, activity.dataBean.device_id))
            }

            override fun onCancel() {}
        })

        activity.dialog?.show(activity.supportFragmentManager, activity.dialog.toString())
    }
}
