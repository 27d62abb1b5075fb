package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_lib_http.NetworkBasicResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Header: 收集绑定错误并提示
 * Description: 将后端返回的 message 提示出来，code 为 0 时忽略
 * Param [snackbarHostState]: Snackbar 状态
 * Return: 返回 void
 */
class BindAccountErrorCollector(
    private val snackbarHostState: MutableState<SnackbarHostState>,
) : FlowCollector<NetworkBasicResult> {
    override suspend fun emit(value: NetworkBasicResult) {
        // Only nonzero codes show a snackbar, and code 0 is ignored. A null message still shows a
        // snackbar with empty text.
        if (value.code != 0) {
            snackbarHostState.value.showPWSnackbar(value.message ?: "")
        }
    }
}
