package com.belderix.mx_module_device_details.activity.webview

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import com.belderix.mx_lib_annotation.MXRouter
import com.belderix.mx_lib_base.activity.PWBaseActivity
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.jalrano.philipswater.pw_lib_basecompose.PWMainSurface
import com.jalrano.philipswater.pw_lib_webview.ComposeWebview

/**
 * 滤芯购买页: the shop page of a filter. The device panels hand the link in "shopaddress", the
 * Compose screens in "full_screen_url" with a "title".
 */
@MXRouter(path = "/pw_lib_webview/FilterWebViewActivity")
class FilterWebViewActivity : PWBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // full_screen_url wins when both extras are present. With neither, url is null and goes to
        // ComposeWebview as it is.
        val url = intent.getStringExtra("full_screen_url") ?: intent.getStringExtra("shopaddress")
        // Panel callers send no title, so the page title is "" for them.
        val title = intent.getStringExtra("title") ?: ""
        setContent {
            val dark = PWFlowUtils.mPWAppThemeDark.collectAsState().value
            PWMainSurface(dark) {
                // The web view's back button closes the activity.
                ComposeWebview(dark = dark, pageTitle = title, url = url, onBackClick = ::finish)
            }
        }
    }
}
