/*
 * Holds the third-party login list, empty by default, and a mainland flag read from PWUtils at
 * construction.
 */
package com.belderix.mx_module_account_system

import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_account_system.bean.UserThirdLoginResp

data class ThirdLoginUiState(
    val thirdLoginList: List<UserThirdLoginResp> = arrayListOf(),
    val isChinaMainland: Boolean = PWUtils.isMainland()
)
