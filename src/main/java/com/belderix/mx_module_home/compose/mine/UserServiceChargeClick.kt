/*
 * A no-argument click callback that passes the service-charge entry of the service links, or null
 * when they are absent, to the same item handler.
 */
package com.belderix.mx_module_home.compose.mine

import com.belderix.mx_module_home.UserServiceBean
import com.belderix.mx_module_home.UserServiceUrl

internal class UserServiceChargeClick(
    private val onFunctionItemClick: (UserServiceBean?) -> Unit,
    private val userServiceUrl: UserServiceUrl?,
) : () -> Unit {

    override fun invoke() {
        onFunctionItemClick(userServiceUrl?.serviceCharge)
    }
}
