/*
 * Routes add-device success events from a shared flow into a collector tied to this view model and
 * snackbar.
 */
package com.belderix.mx_module_home.compose.home

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_module_home.HomeViewModel

internal suspend fun HomeViewModel.showAddDeviceSuccess(
    snackbarHostState: MutableState<SnackbarHostState>,
    addDeviceSuccess: String
) {
    // Suspends here until the flow completes or the calling coroutine is cancelled.
    PWFlowUtils.mAddDeviceSuccess.collect(
        HomeScreenAddDeviceCollector(
            homeViewModel = this,
            snackbarHostState = snackbarHostState,
            addDeviceSuccess = addDeviceSuccess
        )
    )
}
