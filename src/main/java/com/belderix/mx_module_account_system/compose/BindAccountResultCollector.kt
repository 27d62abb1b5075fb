/*
 * Holds two collectors for the bind-account flow that each turn a NetworkBasicResult into a
 * snackbar message on a nonzero code. BindAccountResultCollector copies the typed captcha into the
 * shared requester first and then asks the view model to refresh user info on success.
 * BindAccountCodeResultCollector builds a new MODIFY request from the typed account and opens the
 * verification destination with it.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_module_account_system.AccountSystemViewModel
import kotlinx.coroutines.flow.FlowCollector
import com.belderix.mx_lib_base.enum_type.CaptchaTypeEnum
import com.belderix.mx_module_account_system.compose.destinations.BindAccountVerificationScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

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
        // This assignment runs before the code check, so the requester holds the latest typed code
        // whether or not the bind succeeded.
        accountOperation.captchaType.captchaCode = captchaCode.value
        if (value.code != 0) {
            snackbarHostState.value.showPWSnackbar(value.message ?: "")
        } else {
            // The code is read from the state again, so it matches what was just written into the
            // requester.
            viewModel.updateUserInfo(accountOperation.account, captchaCode.value)
        }
    }
}

/**
 * 处理绑定账号获取验证码的结果：成功时跳转到验证页面，失败时显示错误信息
 */
internal class BindAccountCodeResultCollector(private val navigator: DestinationsNavigator,
    private val inputAccountDelegate: MutableState<String>,
    private val snackbarHostStateDelegate: MutableState<SnackbarHostState>
    ) : FlowCollector<NetworkBasicResult> {
    override suspend fun emit(result: NetworkBasicResult) {
        // The request is built before the code is checked, so it is created on failure too. The
        // account is trimmed, so " abc " becomes "abc".
        val tmpBean = AccountOperationRequester(
            account = inputAccountDelegate.value.trim(),
            captchaType = CaptchaTypeEnum.MODIFY
        ).create()
        if (result.code == 0) {
            // The freshly built request is passed as the destination's navigation argument.
            navigator.navigate(BindAccountVerificationScreenDestination(tmpBean))
        } else {
            snackbarHostStateDelegate.value.showPWSnackbar(result.message ?: "")
        }
    }
}
