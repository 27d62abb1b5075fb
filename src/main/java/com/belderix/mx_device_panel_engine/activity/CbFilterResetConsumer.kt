/*
 * On each click event, opens the activity's reset confirmation for the CBFilterReset key with the
 * latest report's value, which is null before any report arrives.
 */
package com.belderix.mx_device_panel_engine.activity

import com.belderix.mx_device_panel_engine.bean.EngineMqttBean

import io.reactivex.functions.Consumer

import kotlin.Unit

internal class CbFilterResetConsumer(private val activity: DevicePanel_Engine_FilterDetailActivity) : Consumer<Unit> {
    override fun accept(o: Unit) {
        val reportedBean: EngineMqttBean.StateBean.ReportedBean? = activity.reportedBean
        activity.showCommonDialog(reportedBean?.CBFilterReset, "CBFilterReset")
    }
}
