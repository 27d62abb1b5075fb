/*
 * Callback that routes to the web view activity path and passes a type extra of PrivacyPolicy. It
 * starts the navigation from the Context it was given.
 */
package com.belderix.mx_module_account_system.compose

import android.content.Context
import com.belderix.mx_lib_router_api.manager.MXRouterManager

internal class OpenPrivacyPolicy(private val context: Context) : () -> Unit {
    override fun invoke() {
        MXRouterManager.getInstance()
            .build("/pw_lib_webview/PWWebViewActivity")
            .withString("type", "PrivacyPolicy")
            .navigation(context)
    }
}
