/*
 * Shows a snackbar with the result's message only when its code is -1, and ignores every other
 * code.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_lib_http.NetworkBasicResult
import kotlinx.coroutines.flow.FlowCollector

class OtherLoginResultCollector(private val snackbarHostState: MutableState<SnackbarHostState>) :
    FlowCollector<NetworkBasicResult> {
    override suspend fun emit(value: NetworkBasicResult) {
        // value.message is passed as it is, with none of the empty-string fallback the other
        // collectors use.
        if (value.code == -1) {
            showPWSnackbar(snackbarHostState.value, value.message)
        }
    }
}
