/*
 * On disposal, runs the screen's dispose callback first and then empties the scanned device list
 * held in the UI state.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.scanning

import androidx.compose.runtime.DisposableEffectResult
import com.belderix.mx_module_link.connectnet.adddevice.SelectedScannedUiState

private class ScanningDisposeEffect(
    private val onScreenDispose: () -> Unit,
    private val scannedUiState: SelectedScannedUiState,
) : DisposableEffectResult {
    override fun dispose() {
        onScreenDispose()
        scannedUiState.scannedDeviceWrappedList.clear()
    }
}
