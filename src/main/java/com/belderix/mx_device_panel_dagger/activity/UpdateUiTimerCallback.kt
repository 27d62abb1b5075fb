/*
 * On each timer tick, resets the temperature-setting label and marks the given system mode as
 * chosen in the activity's mode list.
 */
package com.belderix.mx_device_panel_dagger.activity

import com.belderix.mx_device_panel_dagger.R
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy

internal class UpdateUiTimerCallback(
    private val sysMode: Int,
    private val activity: DevicePanel_Dagger_WaterHeaterActivity
) : FakeProxy.TimerDelayCallBack {
    override fun onTick() {
        activity.tv_temp_setting.text =
            activity.applicationContext.resources.getString(R.string.temp_setting)
        // A sysMode outside the list, such as 2 when the list holds two modes, is skipped.
        if (sysMode in 0 until activity.mModeSelectionList.size) {
            activity.singleChoice(
                activity.mModeSelectionList,
                sysMode, activity.adapterMode
            )
        }
    }
}
