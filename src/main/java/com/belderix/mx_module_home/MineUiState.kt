/*
 * Holds the Mine screen state: login flag, service and mall URL value, and membership card.
 * isLogin is read from PWUtils.isLogin() at each construction, not once.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_base.bean.base.PWVipMembershipCardInfoBean
import com.belderix.mx_lib_utils.util.PWUtils
import kotlin.random.Random

data class MineUiState(
    val isLogin: Boolean = PWUtils.isLogin(),
    val userServiceAndMallUrl: UserServiceAndMallUrl? = null,
    val vipMembershipCardInfo: PWVipMembershipCardInfoBean? = null,
) {
    // 始终视为不相等，使每次状态更新都会被下发
    override fun equals(other: Any?): Boolean {
        return false
    }

    override fun hashCode(): Int {
        return Random.nextInt()
    }
}
