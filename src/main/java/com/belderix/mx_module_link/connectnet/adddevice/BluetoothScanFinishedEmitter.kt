/*
 * Emits true into the view model's mIsScanFinished flow when invoked.
 */
package com.belderix.mx_module_link.connectnet.adddevice

/**
 * 通知扫描结束
 */
class BluetoothScanFinishedEmitter(private val vm: DeviceLinkVM) {
    suspend operator fun invoke() {
        vm.mIsScanFinished.emit(true)
    }
}
