/*
 * Asks the view model for current location info, then app settings.
 */
package com.belderix.mx_module_home.compose.home

import com.belderix.mx_module_home.HomeViewModel

internal fun HomeViewModel.loadPageDataOnStart() {
    getCurrentLocationInfo()
    getAppSetting()
}
