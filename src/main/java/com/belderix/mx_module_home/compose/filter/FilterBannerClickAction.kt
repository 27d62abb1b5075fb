/*
 * A function object for banner clicks: given a URL string, it routes to the web view activity,
 * passing that URL as full_screen_url and the stored title as title.
 */
package com.belderix.mx_module_home.compose.filter

import android.content.Context
import com.belderix.mx_lib_router_api.manager.MXRouterManager

class FilterBannerClickAction(
    private val title: String,
    private val context: Context
) : (String) -> Unit {
    override fun invoke(it: String) {
        MXRouterManager.getInstance()
            .build("/pw_lib_webview/FilterWebViewActivity")
            .withString("full_screen_url", it)
            .withString("title", title)
            .navigation(context)
    }
}
