/*
 * Stops the Bluetooth scan, then emits true on the scan-finished flow, in that order.
 */
package com.belderix.mx_module_link.connectnet.adddevice

/**
 * 停止扫描并通知扫描完成
 */
internal class ScanFinishedNotifier(
    private val vm: DeviceLinkVM,
) {
    suspend fun notifyFinished() {
        vm.stopBtScan("scan finish")
        vm.mIsScanFinished.emit(true)
    }
}
