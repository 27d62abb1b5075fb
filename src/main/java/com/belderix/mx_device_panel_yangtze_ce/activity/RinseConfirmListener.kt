/*
 * Sends the rinse command over MQTT once the user confirms the rinse dialog. It reaches the
 * activity through the RinseDialogConsumer that created it, and cancelling sends nothing.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import com.belderix.mx_device_panel_yangtze_ce.R
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient
import com.belderix.mx_lib_utils.util.util.SendDataUtils

/**
 * @name RinseConfirmListener
 * @package com.belderix.mx_device_panel_yangtze_ce.activity
 */
class RinseConfirmListener(private val consumer:RinseDialogConsumer): CommonDialog.OnCompletedListener {
    /**
     * Sends nothing when no device state has been reported yet, since the device id comes from it.
     */
    override fun onSure() {
        consumer.activity.reportedBean ?: return
        // Reads the button text again at confirm time, so the command matches the label shown now.
        val mqttClientByDeviceId: MxMqttClient = BaseApplication.getMqttClientByDeviceId(consumer.activity.reportedBean!!.deviceId)
        // Flush = 1 starts the automatic rinse, 0 cancels it
        mqttClientByDeviceId.sendMessege(SendDataUtils.SendDataString("Flush",
            if (consumer.activity.tvRinse.text == consumer.activity.getString(R.string.auto_rinse)) 1 else 0, consumer.activity.reportedBean!!.deviceId))
    }

    /**
     * Cancelling sends no command to the device.
     */
    override fun onCancel() {

    }

}
