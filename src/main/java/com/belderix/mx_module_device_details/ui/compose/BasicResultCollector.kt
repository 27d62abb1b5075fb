/*
 * Collects network results from a flow, logs each one and shows its message in a snackbar. Once
 * the snackbar finishes, ResultFinishAction closes the activity if the result code is 0.
 */
package com.belderix.mx_module_device_details.ui.compose

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_lib_http.NetworkBasicResult
import kotlinx.coroutines.flow.FlowCollector

internal class BasicResultCollector(
    private val snackbarHostState: MutableState<SnackbarHostState>,
    private val activity: AppCompatActivity,
) : FlowCollector<NetworkBasicResult> {
    override suspend fun emit(value: NetworkBasicResult) {
        Log.d("DeviceDetailScreen", "DeviceDetailScreen: mUnbindResult: it = $value")
        // The result and the activity are handed to the finish callback, so the code check runs
        // only after the message is done.
        snackbarHostState.value.showPWSnackbar(value.message, onShowFinishedCallback = ResultFinishAction(value, activity))
    }

}
