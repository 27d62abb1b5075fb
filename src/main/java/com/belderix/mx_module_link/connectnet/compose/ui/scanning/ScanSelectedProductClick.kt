/*
 * Click handler that first runs the supplied product-scan action, then resets the shared flags for
 * a fresh scan animation: finished and rise become false, while start and layout-visible become
 * true.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.scanning

import androidx.compose.runtime.MutableState

private class ScanSelectedProductClick(
    private val onScanSelectedProduct: () -> Unit,
    private val isScanAnimationFinished: MutableState<Boolean>,
    private val isStartScanAnimation: MutableState<Boolean>,
    private val isShowAnimationLayout: MutableState<Boolean>,
    private val changeScanRise: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onScanSelectedProduct()
        isScanAnimationFinished.value = false
        isStartScanAnimation.value = true
        isShowAnimationLayout.value = true
        // Rise stays false from here until other code sets it true again.
        changeScanRise.value = false
    }
}
