/*
 * Turns each emission of scanned Bluetooth devices into ScannedDeviceInfo entries for the view
 * model's scanned list. Each device's scan result is parsed against the product category list, and
 * its model is matched to products. If the model passes the optional selectedProduct filter, the
 * first matching product is wrapped together with a QR code of the parsed address. When that
 * address equals the pending provision requester's, the requester's info is replaced, and if flag
 * is set, mIsScanFinishedStartConnect is signalled. The entry is added after a two-second pause
 * unless its address is already listed.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.jalrano.philipswater.pw_lib_qrcode.QRCodeUtils
import com.belderix.locklib.entity.DiscoveredBluetoothDevice
import com.belderix.locklib.utils.parseByteData
import com.belderix.mx_lib_base.bean.base.PWProductBean
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_module_link.connectnet.toHexString
import com.belderix.mx_module_link.connectnet.bean.ScannedDeviceInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集蓝牙扫描到的设备，匹配对应产品后加入已扫描设备列表
 */
class BluetoothScanCollector(
    private val vm: DeviceLinkVM,
    private val selectedProduct: String?,
    private val flag: Boolean
) :
    FlowCollector<MutableMap<String, DiscoveredBluetoothDevice>> {
    /**
     * Handles the whole device map on each emission. A device whose address is already listed is
     * not added again.
     */
    override suspend fun emit(value: MutableMap<String, DiscoveredBluetoothDevice>) {
        // Devices are handled one after another, and each accepted device waits two seconds below,
        // so a map with three accepted devices holds up this emit for at least six seconds.
        value.forEach { (key, discoveredDevice) ->
            LogUtil.d(
                "DeviceLinkVM",
                "startBluetoothScan: call: discoveredDevice.device.address = ${discoveredDevice.device.address}"
            )
            LogUtil.d(
                "DeviceLinkVM",
                "startBluetoothScan:  data1.toHexString() = ${discoveredDevice.scanResult.scanRecord?.bytes?.toHexString()}"
            )
            LogUtil.d(
                "DeviceLinkVM",
                "startBluetoothScan deviceName = ${discoveredDevice.scanResult.scanRecord?.deviceName}"
            )
            // Without a loaded category list nothing is parsed, and the device is skipped.
            val scannedDeviceBaseInfo =
                vm.mPWProductCategoryList.value?.let {
                    parseByteData(
                        discoveredDevice.scanResult,
                        key,
                        it
                    )
                }
            scannedDeviceBaseInfo?.let { scannedDeviceInfo -> // 蓝牙扫描的结果
                if (scannedDeviceInfo.model.isNullOrEmpty()) return@let
                val distinctedProductBeans = mutableListOf<PWProductBean>()
                vm.mPWProductCategoryList.value?.forEach { category ->
                    val productBeans = mutableListOf<PWProductBean>()
                    category.pwProductList.forEach {
                        LogUtil.d("DeviceLinkVM", "startBluetoothScan: selectedProduct = ${it.modelForDisplay}" +
                                    ", model = ${it.modelForProvision}" +
                                    ", model = ${scannedDeviceInfo.model}" +
                                    ", selectedProduct = $selectedProduct")
                        // For this one model, a product matches when its modelForProvision
                        // contains the scanned model; for every other model, the two must be
                        // equal.
                        if (scannedDeviceInfo.model == "JSQ25-AWH6000/9") {
                            if (it.modelForProvision.contains(scannedDeviceInfo.model!!)) {
                                productBeans.add(it)
                            }
                        } else {
                            if (it.modelForProvision == scannedDeviceInfo.model) {
                                productBeans.add(it)
                            }
                        }
                    }
                    distinctedProductBeans.addAll(productBeans)
                }

                val mutableSetOf = mutableSetOf<Unit>()
                // A set of Unit accepts only its first add, so this keeps at most the first
                // matched bean across all categories.
                val distinctedList = distinctedProductBeans.filter { mutableSetOf.add(Unit) }

                LogUtil.d("DeviceLinkVM", "startBluetoothScan: selectedProduct = $selectedProduct, model = ${scannedDeviceInfo.model}")
                // A null or blank selectedProduct accepts any model; otherwise the scanned model
                // must equal it exactly, so selected "A1" rejects a scan of "A1-X".
                if (selectedProduct.isNullOrBlank() ||
                    selectedProduct == scannedDeviceInfo.model
                ) {
                    LogUtil.d(
                        "DeviceLinkVM",
                        "startBluetoothScan: distinctedList = ${distinctedList.size}"
                    )
                    if (distinctedList.isEmpty()) return@let
                    val productBean = distinctedList.first()
                    scannedDeviceInfo.seriesName = productBean.seriesForProvision
                    val wrappedDeviceInfo = ScannedDeviceInfo(
                        productBean,
                        QRCodeUtils.generateQRCode(
                            scannedDeviceInfo.parsedBTAddress,
                            400,
                            400
                        ),
                        key,
                        scannedDeviceInfo.parsedBTAddress,
                        discoveredDevice,
                        scannedDeviceInfo.sn8,
                        scannedDeviceInfo.mSBleScanInfo
                    )
                    LogUtil.d(
                        "DeviceLinkVM",
                        "startBluetoothScan: discoveredDevice.device = ${discoveredDevice.device}"
                    )
                    val pendingBtAddress = vm.mProvisionRequester.value?.scannedDeviceInfo?.parsedBtAddress
                    // Compared null-safely, so two null addresses count as equal.
                    if (pendingBtAddress.equals(wrappedDeviceInfo.parsedBtAddress)) {
                        vm.mProvisionRequester.value?.scannedDeviceInfo = wrappedDeviceInfo
                        // With flag set, a refreshed pending device also signals that connecting
                        // can start.
                        if (flag) {
                            vm.mIsScanFinishedStartConnect.emit(true)
                        }
                    }
                    val mutableSet = mutableSetOf<String?>()
                    // Counts entries with distinct parsed addresses for the log line below; the
                    // list itself is not changed.
                    val distinctWrappedList =
                        vm._selectedScannedUiState.value.scannedDeviceWrappedList.filter { mutableSet.add(it.parsedBtAddress) }
                    LogUtil.d(
                        "DeviceLinkVM",
                        "startBluetoothScan: size = ${distinctWrappedList.size}"
                    )
                    delay(2000)
                    // The check is made after the pause, so it sees the list as it stands then; an
                    // address already listed is not added twice.
                    if (vm._selectedScannedUiState.value.scannedDeviceWrappedList.none { it.parsedBtAddress == wrappedDeviceInfo.parsedBtAddress }) {
                        // The entry is appended to the list held inside the current state object,
                        // not set through a new state value.
                        vm._selectedScannedUiState.value.scannedDeviceWrappedList.add(wrappedDeviceInfo)
                    }
                }
            }
        }
    }
}
