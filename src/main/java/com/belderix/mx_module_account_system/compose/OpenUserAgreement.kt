/*
 * Callback that uses the same web view route as the privacy policy link. The only difference is a
 * type extra of UserAgreement, and it navigates from the given Context.
 */
package com.belderix.mx_module_account_system.compose

import android.content.Context
import com.belderix.mx_lib_router_api.manager.MXRouterManager

internal class OpenUserAgreement(private val context: Context) : () -> Unit {
    override fun invoke() {
        MXRouterManager.getInstance()
            .build("/pw_lib_webview/PWWebViewActivity")
            .withString("type", "UserAgreement")
            .navigation(context)
    }
}
