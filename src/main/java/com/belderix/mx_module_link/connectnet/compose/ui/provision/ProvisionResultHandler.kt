/*
 * Defines a suspending callback over NetworkBasicResult that holds a snackbar host state. When
 * invoked, it reads the result's code and converts it with `toInt` if it is non-null.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.provision

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.belderix.mx_lib_http.NetworkBasicResult

private class ProvisionResultHandler(
    private val snackbarHostState: MutableState<SnackbarHostState>,
) : suspend (NetworkBasicResult) -> Unit {
    override suspend fun invoke(result: NetworkBasicResult) {
        result.code?.toInt()
    }
}
