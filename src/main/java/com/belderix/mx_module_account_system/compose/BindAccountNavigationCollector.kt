/*
 * Handles one bind response per call: a nonzero code shows the server message and nothing else,
 * while code 0 leaves the current screens and then clears a flag held at class level on
 * AccountSystemViewModel.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Header: 处理绑定结果的导航
 * Description: 成功时对导航栈执行两次返回操作并重置第三方登录标记，失败时 Snackbar 提示
 * Param [navigator]: Destinations 导航控制器
 * Param [snackbarHostState]: Snackbar 状态
 * Return: 返回 void
 */
class BindAccountNavigationCollector(
    private val navigator: DestinationsNavigator,
    private val snackbarHostState: MutableState<SnackbarHostState>,
) {
    suspend operator fun invoke(result: NetworkBasicResult) {
        if (result.code != 0) {
            // A null message becomes an empty string, so the snackbar call still runs.
            snackbarHostState.value.showPWSnackbar(result.message ?: "")
        } else {
            // Each navigateUp pops one destination, and the flag is cleared only after both calls
            // have been issued.
            navigator.navigateUp()
            navigator.navigateUp()
            AccountSystemViewModel.mIsThirdLogin = false
        }
    }
}
