/*
 * When a click event arrives, opens the filter web view with the activity's gac purchase link as
 * the shopaddress extra. The link is read at click time and is null until loaded.
 */
package com.belderix.mx_device_panel_engine.activity

import android.content.Intent

import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity

import io.reactivex.functions.Consumer

import kotlin.Unit

internal class GacShopAddressConsumer(private val activity: DevicePanel_Engine_FilterDetailActivity) : Consumer<Unit> {
    override fun accept(o: Unit) {
        val intent: Intent = Intent(activity, FilterWebViewActivity::class.java)
        intent.putExtra("shopaddress", activity.shopAddressGac)
        activity.startActivity(intent)
    }
}
