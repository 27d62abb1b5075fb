/*
 * Syncs the water heater panel with a reported state bean when a FakeProxy timer fires. On each
 * tick it reads sysMode, selects the matching mode entry in the activity's list and resets the
 * temperature setting label.
 */
package com.belderix.mx_device_panel_maria_ce.activity

import com.belderix.mx_device_panel_maria_ce.R
import com.belderix.mx_device_panel_maria_ce.bean.MariaCEMqttBean
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy

class WaterHeaterTickCallback(
    private val reported: MariaCEMqttBean.StateBean.ReportedBean,
    private val owner: DevicePanel_MariaCE_WaterHeaterActivity
): FakeProxy.TimerDelayCallBack {

    /**
     * Reads sysMode from the held bean on every call, so it reflects the bean's state at tick
     * time.
     */
    override fun onTick() {
        // Unknown or missing modes leave the panel unchanged
        when (reported.sysMode) {
            // Mode 0 selects list index 0 and mode 1 selects index 1; both set the same label
            // text.
            0 -> {
                owner.singleChoice(owner.list, 0, owner.adapterMode)
                owner.tv_temp_setting.setText(
                    owner.applicationContext.resources.getString(
                        R.string.temp_setting
                    )
                )
            }
            1 -> {
                owner.singleChoice(owner.list, 1, owner.adapterMode)
                owner.tv_temp_setting.setText(
                    owner.applicationContext.resources.getString(
                        R.string.temp_setting
                    )
                )
            }
        }
    }
}
