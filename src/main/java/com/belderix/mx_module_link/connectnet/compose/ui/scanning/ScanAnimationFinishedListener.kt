/*
 * Handles a string event: only the exact value "finish" marks the scan animation finished, clears
 * the start flag and sets the rise flag.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.scanning

import androidx.compose.runtime.MutableState

private class ScanAnimationFinishedListener(
    private val isScanAnimationFinished: MutableState<Boolean>,
    private val isStartScanAnimation: MutableState<Boolean>,
    private val changeScanRise: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Any other string leaves all three states unchanged.
        if (it == "finish") {
            isScanAnimationFinished.value = true
            isStartScanAnimation.value = false
            changeScanRise.value = true
        }
    }
}
