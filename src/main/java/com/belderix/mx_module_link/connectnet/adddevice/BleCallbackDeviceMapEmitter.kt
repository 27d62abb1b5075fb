/*
 * Emits the device map given at construction into the view model's mBTDeviceMap flow each time it
 * is invoked, suspending as that emit does.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.locklib.entity.DiscoveredBluetoothDevice

/**
 * 将蓝牙回调得到的设备表发送到 mBTDeviceMap
 */
class BleCallbackDeviceMapEmitter(
    private val vm: DeviceLinkVM,
    private val deviceMap: MutableMap<String, DiscoveredBluetoothDevice>
) {
    suspend operator fun invoke() {
        vm.mBTDeviceMap.emit(deviceMap)
    }
}
