package com.belderix.mx_module_home.compose.home

import com.belderix.mx_module_home.HomeViewModel

/**
 * These run in sequence, so if the style refresh throws, the permission info is not read.
 */
private suspend fun refreshWiderStyleAndPermission(
    homeViewModel: HomeViewModel
) {
    homeViewModel.refreshWiderStyle()
    homeViewModel.getLocationPermissionInfo()
}
