/*
 * Shows a snackbar for each collected network result that has both a non-null code and a non-empty
 * message.
 */
package com.belderix.mx_module_home.compose.filter

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_lib_http.NetworkBasicResult
import kotlinx.coroutines.flow.FlowCollector

class SnackbarResultCollector(private val snackbarHostState: MutableState<SnackbarHostState>) :
    FlowCollector<NetworkBasicResult?> {
    override suspend fun emit(result: NetworkBasicResult?) {
        // A null result fails the first check, so nothing is shown for it.
        if (result?.code != null && !result.message.isNullOrEmpty()) {
            snackbarHostState.value.showPWSnackbar(result.message!!)
        }
    }
}
