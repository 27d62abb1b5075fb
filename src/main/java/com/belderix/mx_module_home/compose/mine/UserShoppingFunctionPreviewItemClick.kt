/*
 * An item-click handler that ignores every bean it receives, null included, and does nothing.
 */
package com.belderix.mx_module_home.compose.mine

import com.belderix.mx_module_home.UserServiceBean

internal object UserShoppingFunctionPreviewItemClick : (UserServiceBean?) -> Unit {
    override fun invoke(bean: UserServiceBean?) {
    }
}
