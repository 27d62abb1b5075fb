/*
 * Collects scanned barcode strings. Each one hides the SN scan dialog, then shows the string
 * itself as a snackbar message.
 */
package com.belderix.mx_module_device_details.ui.compose

import android.util.Log
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import kotlinx.coroutines.flow.FlowCollector

internal class SnScanBarcodeCollector(
    private val isShowSNScanDialog: MutableState<Boolean>,
    private val snackbarHostState: MutableState<SnackbarHostState>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Log.d("DeviceDetailScreen", "DeviceDetailScreen: barcodeInfoFlow: it = $value")
        // The dialog flag is cleared before the snackbar call, so the dialog closes before the
        // message appears.
        isShowSNScanDialog.value = false
        snackbarHostState.value.showPWSnackbar(value)
    }
}
