/*
 * Picks the next screen after WiFi entry and navigates there. Scanned items go to provisioning,
 * choosing the regular or Zhilong screen by the first advertised service UUID or by the presence
 * of mSBleScanInfo. Otherwise, Bluetooth mode leads to product scanning, the wifi type leads to
 * provisioning, and anything else leads to scanning.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.adddevice

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.adddevice.ProductListActivity
import com.belderix.mx_module_link.connectnet.bean.DeviceProvisionRequester
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.DeviceProvisionScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.SelectedProductScanningScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.ZhilongDeviceProvisionScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** 跳转逻辑 */
internal class WiFiInfoNavigateAction(
    private val deviceLinkVM: DeviceLinkVM,
    private val provisionRequester: DeviceProvisionRequester?,
    private val deviceNavigator: DestinationsNavigator
) : () -> Unit {
    // 跳转
    override fun invoke() {
        // Launched in the view model's scope on Main, so navigation happens on the UI thread and
        // the job lives as long as the view model.
        deviceLinkVM.viewModelScope.launch(Dispatchers.Main) {
            Log.d(
                "WiFiInfoInputScreen",
                "WiFiInfoInputScreen: deviceLinkVM.mProvisionRequester.value?.isScannedItem ${deviceLinkVM.mProvisionRequester.value?.isScannedItem}"
            )
            Log.d(
                "WiFiInfoInputScreen",
                "WiFiInfoInputScreen: deviceLinkVM.mProvisionRequester.value?.selectedProvisionType ${deviceLinkVM.mProvisionRequester.value?.selectedProvisionType}"
            )
            // The branch test reads the view model's requester, but the device details below come
            // from the constructor's provisionRequester.
            if (deviceLinkVM.mProvisionRequester.value?.isScannedItem == true) {
                val uuid = provisionRequester?.scannedDeviceInfo?.discoveredBTDevice?.scanResult?.scanRecord?.serviceUuids?.get(
                    0
                )
                // A null uuid becomes the string "null" here, so it fails the match and falls
                // through to the mSBleScanInfo check.
                if (uuid.toString() == "00000922-0000-1000-8000-00805f9b34fb") {
                    deviceNavigator.navigate(DeviceProvisionScreenDestination())
                } else {
                    val byEsp = provisionRequester?.scannedDeviceInfo?.mSBleScanInfo
                    if (byEsp != null) {
                        deviceNavigator.navigate(DeviceProvisionScreenDestination())
                    } else {
                        deviceNavigator.navigate(ZhilongDeviceProvisionScreenDestination())
                    }
                }
            } else if (ProductListActivity.isBluetooth) {
                deviceNavigator.navigate(SelectedProductScanningScreenDestination)
            } else if (deviceLinkVM.mProvisionRequester.value?.selectedProvisionType == "wifi") {
                deviceNavigator.navigate(DeviceProvisionScreenDestination())
            } else {
                deviceNavigator.navigate(SelectedProductScanningScreenDestination)
            }
        }
    }
}
