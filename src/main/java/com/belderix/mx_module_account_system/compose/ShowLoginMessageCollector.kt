/*
 * Shows the message of every emitted result in a snackbar, whatever its code.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_lib_http.NetworkBasicResult
import kotlinx.coroutines.flow.FlowCollector

class ShowLoginMessageCollector(private val snackbarHostState : MutableState<SnackbarHostState>) :
    FlowCollector<NetworkBasicResult> {
    override suspend fun emit(value: NetworkBasicResult) {
        // A null message still shows a snackbar, with an empty string as its text.
        showPWSnackbar(snackbarHostState.value, value.message ?: "")
    }
}
