/*
 * An activity that picks one help request from its extras, then hosts the help navigation graph
 * with its view model as a shared dependency.
 */
package com.jalrano.philipswater.pw_lib_webview

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import com.belderix.mx_lib_annotation.MXRouter
import com.belderix.mx_lib_base.activity.PWBaseActivity
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.jalrano.philipswater.pw_lib_basecompose.PWMainSurface
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency
import dagger.hilt.android.AndroidEntryPoint

/**
 * 帮助文档: the device's help ("device_id"), the product's connect help ("product_id"), or else
 * the app's help center, as a list with a detail screen.
 */
@MXRouter(path = "/pw_lib_webview/PWHelpDocActivity")
@AndroidEntryPoint(PWBaseActivity::class)
class PWHelpDocActivity : Hilt_PWHelpDocActivity() {
    val helpDocVM by viewModels<HelpDocVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val deviceId = intent.getStringExtra("device_id")
        val productId = intent.getStringExtra("product_id")
        // The order sets priority: a non-empty device id wins, a product id is used whenever
        // present, even empty, and with neither the app help center loads. Example: device_id ""
        // and product_id "p1" loads the product help.
        when {
            !deviceId.isNullOrEmpty() -> helpDocVM.getDeviceHelpInfo(deviceId)
            productId != null -> helpDocVM.getProductHelpInfo(productId)
            else -> helpDocVM.getAppHelpDocInfo()
        }
        setContent {
            PWMainSurface(PWFlowUtils.mPWAppThemeDark.collectAsState().value) {
                // The same view model instance reaches every destination, so the list and detail
                // screens read what the request above loads.
                DestinationsNavHost(navGraph = NavGraphs.root, dependenciesContainerBuilder = {
                    dependency(helpDocVM)
                })
            }
        }
    }
}
