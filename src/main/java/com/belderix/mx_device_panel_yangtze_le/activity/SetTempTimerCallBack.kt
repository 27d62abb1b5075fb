/*
 * Each timer tick re-applies the reported setTemp value as the single selection in the observer's
 * list, through the temperature adapter.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy

internal class SetTempTimerCallBack(private val observer: ReportedBeanObserver) : FakeProxy.TimerDelayCallBack {
    override fun onTick() {
        // While setTemp is null, the tick changes nothing.
        reportedBeanOf(observer.activity).setTemp?.also {
            observer.activity.singleChoice(observer.list, it, adapterTempOf(observer.activity))
        }
    }
}
