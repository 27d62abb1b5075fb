/*
 * When the timer ticks, restores the temperature setting label, then highlights mode sysMode in
 * the activity's mode list.
 */
package com.belderix.mx_device_panel_trigger.activity

import com.belderix.mx_device_panel_trigger.R
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy

internal class SysModeTimerCallback(
    private val sysMode:Int,
    private val activity: DevicePanel_Trigger_WaterHeaterActivity): FakeProxy.TimerDelayCallBack{
    override fun onTick() {
        activity.tv_temp_setting.text=activity.applicationContext.resources.getString(R.string.temp_setting)
        //添加一个判断数组越界方法
        if (sysMode<0||sysMode>=activity.mModeSelectionList.size){
            return
        }
        activity.singleChoice(activity.mModeSelectionList,sysMode,activity.adapterMode)
    }
}
