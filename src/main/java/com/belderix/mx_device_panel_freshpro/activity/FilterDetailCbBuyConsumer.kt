/*
 * A tap handler for a third filter's buy button that opens the purchase web page with the
 * activity's "gac" link.
 */
package com.belderix.mx_device_panel_freshpro.activity

import android.content.Intent
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity
import io.reactivex.functions.Consumer

class FilterDetailCbBuyConsumer<T>(
    private val activity: DevicePanel_FreshPro_FilterDetailActivity
) : Consumer<Unit> {
    /**
     * The link is read from the activity on each tap, so taps after getShopAddress succeeds get
     * the loaded address.
     */
    override fun accept(t: Unit) {
        val intent = Intent(
            activity,
            FilterWebViewActivity::class.java
        )
        intent.putExtra(
            "shopaddress",
            activity.shopAddressGac
        )
        activity.startActivity(intent)
    }
}
