package com.belderix.mx_module_home.compose.home

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.belderix.mx_module_home.HomeViewModel

/**
 * These run in sequence, so if the style refresh throws, the permission info is not read; then the
 * QR-code bind results are shown in the snackbar for as long as the screen stays.
 */
internal suspend fun HomeViewModel.showLocationGrantedState(
    snackbarHostState: MutableState<SnackbarHostState>
) {
    refreshWiderStyle()
    getLocationPermissionInfo()
    collectQrCodeBindResult(this, snackbarHostState)
}
