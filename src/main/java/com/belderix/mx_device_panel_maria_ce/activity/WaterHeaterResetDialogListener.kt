/*
 * Listener for the clear confirmation dialog: on confirm it reaches the activity through the
 * consumer and publishes FilterReset with value 1 for the activity's device_id, while cancel does
 * nothing.
 */
package com.belderix.mx_device_panel_maria_ce.activity

import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_utils.util.util.SendDataUtils

internal class WaterHeaterResetDialogListener(private val consumer: WaterHeaterResetConsumer<*>) : CommonDialog.OnCompletedListener {
    override fun onSure() {
        val mqttClient = consumer.activity.mxMqttClient
        // Nothing is sent while the activity's mxMqttClient is null.
        mqttClient?.sendMessege(SendDataUtils.SendDataString("FilterReset", 1, consumer.activity.dataBean.device_id))
    }

    override fun onCancel() {}
}
