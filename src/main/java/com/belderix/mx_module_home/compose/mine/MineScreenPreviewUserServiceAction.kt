/*
 * Shared handler that ignores its nullable bean, giving previews a harmless service callback.
 */
package com.belderix.mx_module_home.compose.mine

import com.belderix.mx_module_home.UserServiceBean

private object MineScreenPreviewUserServiceAction : (UserServiceBean?) -> Unit {
    override fun invoke(bean: UserServiceBean?) = Unit
}
