/*
 * A tap handler for a third filter's reset button that opens the activity's confirmation dialog.
 */
package com.belderix.mx_device_panel_freshpro.activity

import io.reactivex.functions.Consumer

class FilterDetailCbResetConsumer<T>(
    private val activity: DevicePanel_FreshPro_FilterDetailActivity
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // With no stored report the flag is null, so the dialog offers a new reset.
        activity.showCommonDialog(activity.reportedBean?.CBFilterReset, "CBFilterReset")
    }
}
