/*
 * Timer callback that, on each tick, selects the mode list entry matching the given system mode
 * and resets the temperature label text. It writes the activity's mode list, adapter and label
 * directly, so as Android views it must run on the UI thread.
 */
package com.belderix.mx_device_panel_ego.activity

import com.belderix.mx_device_panel_ego.R
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy

internal class ModeTickCallback(
    private val sysMode: Int,
    private val activity: DevicePanel_Ego_WaterHeaterActivity
) : FakeProxy.TimerDelayCallBack {
    override fun onTick() {
        // Only modes 0 and 1 are handled; any other value leaves the selection and label
        // unchanged.
        when (sysMode) {
            0 -> {
                activity.singleChoice(activity.mModeSelectionList, 0, activity.adapterMode)
                activity.tv_temp_setting.text =
                    activity.applicationContext.resources.getString(R.string.temp_setting)
            }
            1 -> {
                activity.singleChoice(activity.mModeSelectionList, 1, activity.adapterMode)
                activity.tv_temp_setting.text =
                    activity.applicationContext.resources.getString(R.string.temp_setting)
            }
        }
    }
}
