/*
 * Click handler that forwards the install entry of the optional service URLs to its callback.
 */
package com.belderix.mx_module_home.compose.mine

import com.belderix.mx_module_home.UserServiceBean
import com.belderix.mx_module_home.UserServiceUrl

private class InstallServiceClick(
    private val onFunctionItemClick: (UserServiceBean?) -> Unit,
    private val userServiceUrl: UserServiceUrl?,
) : () -> Unit {
    override fun invoke() {
        // When userServiceUrl is null, the safe call passes null, and the callback still runs.
        onFunctionItemClick(userServiceUrl?.serviceInstall)
    }
}
