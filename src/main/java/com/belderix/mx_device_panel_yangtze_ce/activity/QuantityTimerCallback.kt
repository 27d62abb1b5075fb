/*
 * On each timer tick, passes three things to the activity's singleChoice: the observer's
 * listQuantity, the activity's current setOutlet as an Int, and adapterQuantity.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy

/**
 * 出水量延时回调：到点按 setOutlet 刷新出水量选中状态
 */
internal class QuantityTimerCallback(
    private val observer: ReportedBeanObserver
) : FakeProxy.TimerDelayCallBack {

    override fun onTick() {
        /** 读取当前设置出水量（若无则跳过） */
        val setOutlet = observer.activity.reportedBean.setOutlet ?: return
        // The value is read when the timer ticks, not when the callback is built.
        observer.activity.singleChoice(
            observer.listQuantity,
            setOutlet.toInt(),
            observer.activity.adapterQuantity
        )
    }
}
