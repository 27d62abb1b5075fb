/*
 * Each timer tick re-applies the reported setOutlet value as the single selection in the
 * observer's quantity list.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy

internal class SetOutletTimerCallBack(private val observer: ReportedBeanObserver) : FakeProxy.TimerDelayCallBack {
    override fun onTick() {
        // While setOutlet is null, the tick changes nothing.
        reportedBeanOf(observer.activity).setOutlet?.also {
            observer.activity.singleChoice(observer.listQuantity, it, adapterQuantityOf(observer.activity))
        }
    }
}
