package com.belderix.mx_module_link.connectnet.compose.ui.productlist

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.belderix.mx_lib_base.bean.base.PWProductBean
import com.belderix.mx_lib_utils.util.PermissionUtils
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.adddevice.ProductListUiState
import com.belderix.mx_module_link.connectnet.adddevice.SelectedScannedUiState
import com.belderix.mx_module_link.connectnet.bean.ScannedDeviceInfo
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.DeviceResetScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.ProductDetailScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.SearchProductScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.WiFiInfoInputScreenDestination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Preview
@Composable
fun ProductListContentPreview() {
    // The preview uses empty lists and no-op callbacks.
    ProductListContent(
        ProductListUiState(),
        SnapshotStateList(),
        remember { mutableStateOf(false) },
        {}, {}, {}, {}, {}, {}, {}, {}, remember { mutableStateOf(true) }
    )
}

/**
 * 产品列表
 *
 * 含传统配网 / 零配网
 */
@RootNavGraph(start = true) // 标记为嵌套导航图起始路由
@Composable
fun ProductListScreen(
    deviceNavigator: DestinationsNavigator,
    activity: AppCompatActivity,
    deviceLinkVM: DeviceLinkVM
) {
    val context = LocalContext.current
    val productListUiState by deviceLinkVM.productListUiState
        .collectAsState(ProductListUiState())

    // 配网参数重置
    deviceLinkVM.mDeviceProvisionRequester.setProvisionProduct(null)
    // Runs on every recomposition, not once, so any product or scanned device stored earlier is
    // cleared each time this screen recomposes.
    deviceLinkVM.mDeviceProvisionRequester.setScannedDeviceInfo(null)

    // 零配网 - 附近设备列表
    val scannedState = deviceLinkVM.selectedScannedUiState.collectAsState(
        SelectedScannedUiState(SnapshotStateList())
    )

    // Until the flows emit, the screen sees the scan as unfinished, disabled, and without location
    // permission.
    val isScanFinished = deviceLinkVM.mIsScanFinished.collectAsState(false)
    val isScanEnable = deviceLinkVM.mIsScanEnable.collectAsState(false)
    val isLocationEnable = deviceLinkVM.isLocationPermissionEnable
        .collectAsState(initial = false)

    // 退出页面时，停止蓝牙扫描
    DisposableEffect(key1 = "bluetooth_stop_scan" ) {
        // The key is a constant, so the effect is not restarted on recomposition; the scan stops
        // only when the screen leaves composition.
        onDispose {
            deviceLinkVM.stopBluetoothScan()
        }
    }

    // Arguments are positional, so their order must match the parameters of ProductListContent.
    ProductListContent(
        productListUiState,
        scannedState.value.scannedDeviceWrappedList,
        isScanFinished,

        activity::finish,
        {
            deviceLinkVM.onClearSearch()
            deviceNavigator.navigate(SearchProductScreenDestination)
        },
        { product: PWProductBean ->
            deviceLinkVM.onProductSelectClick(product)
            // The selection is stored on the shared view model before navigating, so the next
            // screen can read it.
            deviceNavigator.navigate(DeviceResetScreenDestination())
        },
        { device: ScannedDeviceInfo ->
            deviceLinkVM.onScannedItemSelected(device)
            // The scanned device is stored on the view model before the Wi‑Fi input screen opens.
            deviceNavigator.navigate(WiFiInfoInputScreenDestination())
        },
        {
            // 仅在定位与蓝牙权限均已授予时重新扫描
            if (PermissionUtils.isGrantedLocationPermission(context) &&
                PermissionUtils.isBluetoothPermissionGranted(context)
            ) {
                // Without both permissions the click does nothing.
                deviceLinkVM.startBluetoothScan("", "rescan_clicked", activity)
            }
        },
        remember(deviceNavigator) {
            { productId: String ->
                deviceNavigator.navigate(ProductDetailScreenDestination(productId))
            }
        },
        { source: String ->
            deviceLinkVM.startBluetoothScan("", source, activity)
        },
        {
            deviceLinkVM.isScanEnabled()
            deviceLinkVM.checkLocationPermission()
        },

        isScanEnable,
        isLocationEnable
    )
}
