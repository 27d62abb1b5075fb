/*
 * Routes scanned QR-code text by its content. Text containing "action" is parsed with Gson as
 * provisioning info, and it is passed to qrCodeProvisionFlow only for the two
 * network-configuration actions. Other text containing "vercode" goes to share-bind handling.
 */
package com.belderix.mx_module_home

import com.google.gson.JsonSyntaxException
import com.belderix.mx_lib_base.bean.base.QRCodeProvisionInfoBean
import com.belderix.mx_lib_utils.log.LogUtil
import kotlinx.coroutines.flow.FlowCollector

class HomeViewModelQrCodeCollector(private val viewModel: HomeViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        LogUtil.d("HomeViewModel", "PWMainScaffold: barcode info $value")
        if (value.isEmpty()) return
        // The "action" check comes first, so text holding both keys never reaches share binding.
        when {
            value.contains("action") -> {
                try {
                    val provisionInfo = viewModel.gson.fromJson(value.trim(), QRCodeProvisionInfoBean::class.java)
                    if (provisionInfo.action == "config_net" || provisionInfo.action == "config_net_new_ble") {
                        viewModel.qrCodeProvisionFlow.emit(provisionInfo)
                    }
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
            }

            value.contains("vercode") -> {
                viewModel.qrCodeShareBindDevice(value)
            }
        }
    }
}
