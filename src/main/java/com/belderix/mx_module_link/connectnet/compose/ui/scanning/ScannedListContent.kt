/*
 * Fills a lazy list with one ScannedDeviceItem per scanned device, binding each row's click to the
 * callback with that row's own device.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.scanning

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.belderix.mx_module_link.connectnet.bean.ScannedDeviceInfo
import com.belderix.mx_module_link.connectnet.compose.ui.ScannedDeviceItem

internal class ScannedListContent(
    private val showInScreenList: List<ScannedDeviceInfo>,
    private val changeScanRise: MutableState<Boolean>,
    private val onScannedItemClick: (ScannedDeviceInfo) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The item count comes from the list size, so every index passed in is within range of the
        // list.
        lazyColumn.items(showInScreenList.size) { index ->
            changeScanRise.value = true
            val scannedDeviceInfo = showInScreenList[index]
            ScannedDeviceItem(
                scannedDeviceInfo = scannedDeviceInfo,
                onItemClick = { onScannedItemClick(scannedDeviceInfo) },
            )
        }
    }
}
