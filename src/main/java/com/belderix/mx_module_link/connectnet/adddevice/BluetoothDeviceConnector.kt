/*
 * Opens a Bluetooth connection to a discovered lock device through BleLockManager, passing the
 * provisioning parameters as a JSON object and sending connection events to a SendAppInfoCallback
 * that updates the view model.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.pellerel.mylibra.utils.com.belderix.locklib.bean.ScannedDeviceBaseInfo
import com.belderix.locklib.BleLockManager
import com.belderix.locklib.entity.DiscoveredBluetoothDevice
import org.json.JSONObject

/**
 * 蓝牙设备连接：调用 BleLockManager 连接设备并注册回调
 */
internal class BluetoothDeviceConnector(
    private val discoveredBTDevice: DiscoveredBluetoothDevice,
    private val scannedDeviceInfo: ScannedDeviceBaseInfo,
    private val provisionInfoMap: Map<String, Any>,
    private val sendAppInfo: String,
    private val vm: DeviceLinkVM,
) {
    fun connect() {
        BleLockManager.getInstance().connect(
            discoveredBTDevice,
            scannedDeviceInfo,
            JSONObject(provisionInfoMap.toMap()),
            SendAppInfoCallback(sendAppInfo, vm),
        )
    }
}
