/*
 * Closes the 5G WiFi warning dialog by emitting false into the view model's flag; it runs as a
 * suspend lambda inside a coroutine scope.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.adddevice

import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import kotlinx.coroutines.CoroutineScope

private class Hide5GWifiDialogAction(
    private val deviceLinkVM: DeviceLinkVM
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        //关闭5G WiFi提示弹框
        deviceLinkVM.mIs5GWifiDialog.emit(false)
    }
}
