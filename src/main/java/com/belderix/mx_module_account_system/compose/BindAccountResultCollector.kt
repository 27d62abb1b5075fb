package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_module_account_system.AccountSystemViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Header: 收集绑定结果并更新用户信息
 * Description: 将验证码写入验证码类型，code 为 0 时触发用户信息刷新，非 0 时 Snackbar 提示
 * Param [accountOperation]: 账号操作参数，用于设置验证码类型
 * Param [viewModel]: 账号系统 ViewModel
 * Param [captchaCode]: 验证码 Compose State
 * Param [snackbarHostState]: Snackbar 状态
 * Return: 返回 void
 */
class BindAccountResultCollector(
    private val accountOperation: AccountOperationRequester,
    private val viewModel: AccountSystemViewModel,
    private val captchaCode: MutableState<String>,
    private val snackbarHostState: MutableState<SnackbarHostState>,
) : FlowCollector<NetworkBasicResult> {
    override suspend fun emit(value: NetworkBasicResult) {
        // The captcha is written into captchaType before the branch, so it is stored even when the
        // result code is nonzero.
        accountOperation.captchaType.captchaCode = captchaCode.value
        // Code 0 means success and refreshes user info with the same captcha. Any other code shows
        // the message, or empty text when message is null.
        if (value.code != 0) {
            snackbarHostState.value.showPWSnackbar(value.message ?: "")
        } else {
            viewModel.updateUserInfo(accountOperation.account, captchaCode.value)
        }
    }
}
