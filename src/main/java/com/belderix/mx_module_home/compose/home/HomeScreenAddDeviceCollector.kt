/*
 * Handles add-device success flags: a true value reloads the user's bound-device list and then
 * shows the given success text in the snackbar.
 */
package com.belderix.mx_module_home.compose.home

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_module_home.HomeViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class HomeScreenAddDeviceCollector(
    private val homeViewModel: HomeViewModel,
    private val snackbarHostState: MutableState<SnackbarHostState>,
    private val addDeviceSuccess: String
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // False values are ignored, so nothing is refreshed and no message appears.
        if (value) {
            homeViewModel.getUserBoundDeviceList()
            snackbarHostState.value.showPWSnackbar(addDeviceSuccess)
        }
    }
}
