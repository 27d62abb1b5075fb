/*
 * Collects bind outcomes as booleans and shows one of two caller-supplied snackbar texts:
 * bindSuccess for true, bindFail for false.
 */
package com.belderix.mx_module_device_details.ui.compose

import android.util.Log
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import kotlinx.coroutines.flow.FlowCollector

internal class BindResultCollector(
    private val snackbarHostState: MutableState<SnackbarHostState>,
    private val bindSuccess: String,
    private val bindFail: String,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.d("DeviceDetailScreen", "DeviceDetailScreen: mBindSNResult: it = $value")
        // The message is chosen by the emitted value alone. Both texts are fixed at construction,
        // and no state is changed here.
        if (value) {
            snackbarHostState.value.showPWSnackbar(bindSuccess)
        } else {
            //显示失败
            snackbarHostState.value.showPWSnackbar(bindFail)
        }
    }
}
