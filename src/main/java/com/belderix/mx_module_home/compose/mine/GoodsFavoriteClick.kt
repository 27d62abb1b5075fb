/*
 * A no-argument click callback that passes the goods-favorite entry of the mall links, or null
 * when they are absent, to the item handler.
 */
package com.belderix.mx_module_home.compose.mine

import com.belderix.mx_module_home.UserMallUrl
import com.belderix.mx_module_home.UserServiceBean

internal class GoodsFavoriteClick(
    private val onFunctionItemClick: (UserServiceBean?) -> Unit,
    private val userMallUrl: UserMallUrl?,
) : () -> Unit {

    override fun invoke() {
        onFunctionItemClick(userMallUrl?.goodsFavoriteUrl)
    }
}
