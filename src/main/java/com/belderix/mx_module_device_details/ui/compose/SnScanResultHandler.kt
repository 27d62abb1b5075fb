/*
 * Handles a scanned SN: it hides the scan dialog, logs the value and asks the view model to bind
 * it to the current device ID.
 */
package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.runtime.MutableState
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_module_device_details.ui.DeviceDetailViewModel

internal class SnScanResultHandler(private val isShowSNScanDialog: MutableState<Boolean>, private val deviceDetailVM: DeviceDetailViewModel) :
        (String) -> Unit {
    override fun invoke(it: String) {
        isShowSNScanDialog.value = false
        LogUtil.d("DeviceDetailScreen", "DeviceDetailScreen: device SN info = $it")
        // The device ID is read from mDeviceID at call time, so the latest value is used.
        deviceDetailVM.bindDeviceSN(deviceDetailVM.mDeviceID.value, it)
    }
}
