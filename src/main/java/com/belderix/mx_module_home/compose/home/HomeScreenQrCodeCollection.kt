/*
 * Forwards each QR-code bind result from the view model's flow to a snackbar collector, suspending
 * until that flow completes or the coroutine is cancelled.
 */
package com.belderix.mx_module_home.compose.home

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.belderix.mx_module_home.HomeViewModel

internal suspend fun collectQrCodeBindResult(
    homeViewModel: HomeViewModel,
    snackbarHostState: MutableState<SnackbarHostState>
) {
    homeViewModel.mQrCodeBindResult.collect(
        HomeScreenQrCodeCollector(
            snackbarHostState = snackbarHostState
        )
    )
}
