/*
 * Shows the message of each QR-code bind result in the snackbar, logging every emission first.
 */
package com.belderix.mx_module_home.compose.home

import android.util.Log

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_lib_http.NetworkBasicResult

import kotlinx.coroutines.flow.FlowCollector

internal class HomeScreenQrCodeCollector(
    private val snackbarHostState: MutableState<SnackbarHostState>
) : FlowCollector<NetworkBasicResult?> {

    override suspend fun emit(result: NetworkBasicResult?) {
        //结果处理
        Log.d("HomeScreen", "HomeScreen: mQrCodeBindResult")
        // A null result or a null code shows nothing; any non-null code, even 0, shows
        // result.message.
        if (result?.code != null) {
            snackbarHostState.value.showPWSnackbar(result.message)
        }
    }
}
