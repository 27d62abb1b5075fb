/*
 * Disposal result that calls stopBtScan on the given DeviceLinkVM with a fixed reason string when
 * the effect is disposed.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.scanning

import androidx.compose.runtime.DisposableEffectResult
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM

internal class StopBtScanOnDispose(
    private val deviceLinkVM: DeviceLinkVM,
) : DisposableEffectResult {
    override fun dispose() {
        deviceLinkVM.stopBtScan("selected scan dispose")
    }
}
