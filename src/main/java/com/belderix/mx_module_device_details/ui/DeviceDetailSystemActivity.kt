/*
 * Hosts the Compose device-details navigation graph for the device passed as a serialized
 * DeviceBean.DataBean in the "databean" extra. Its device_id is written into the view model's
 * mDeviceID before the content is set, so the screens read it from the shared view model. The view
 * model and this activity, as an AppCompatActivity, are handed to the destinations as navigation
 * dependencies.
 */
package com.belderix.mx_module_device_details.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import com.belderix.mx_lib_annotation.MXRouter
import com.belderix.mx_lib_base.activity.PWBaseActivity
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_module_device_details.ui.compose.NavGraphs
import com.jalrano.philipswater.pw_lib_basecompose.PWMainSurface
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency
import dagger.hilt.android.AndroidEntryPoint

/**
 * 设备详情: hosts the device details screens (details, room, room manager, user manager, QR codes)
 * for the device of the "databean" extra.
 */
@MXRouter(path = "/mx_module_device_details/DeviceDetailSystemActivity")
@AndroidEntryPoint(PWBaseActivity::class)
class DeviceDetailSystemActivity : Hilt_DeviceDetailSystemActivity() {
    val deviceDetailVM by viewModels<DeviceDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one of another type, gives null, and mDeviceID is then set to null.
        val dataBean = intent.getSerializableExtra("databean") as? DeviceBean.DataBean
        deviceDetailVM.mDeviceID.value = dataBean?.device_id
        setContent {
            PWMainSurface(PWFlowUtils.mPWAppThemeDark.collectAsState().value) {
                DestinationsNavHost(navGraph = NavGraphs.root, dependenciesContainerBuilder = {
                    dependency(deviceDetailVM)
                    dependency(this@DeviceDetailSystemActivity as AppCompatActivity)
                })
            }
        }
    }
}
