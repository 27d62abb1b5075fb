/*
 * On each timer tick, passes three things to the activity's singleChoice: the observer's list, the
 * activity's current setTemp as an Int, and adapterTemp.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy

/**
 * 温度延时回调：到点按 setTemp 刷新温度选中状态
 */
internal class TemperatureTimerCallback(
    private val observer: ReportedBeanObserver
) : FakeProxy.TimerDelayCallBack {

    override fun onTick() {
        /** 读取当前设置温度（若无则跳过） */
        val setTemp = observer.activity.reportedBean.setTemp ?: return
        // The setTemp value is read when the timer ticks, so the newest report is used.
        observer.activity.singleChoice(
            observer.list,
            setTemp.toInt(),
            observer.activity.adapterTemp
        )
    }
}
