package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_base.enum_type.CaptchaTypeEnum
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_module_account_system.compose.destinations.BindAccountVerificationScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理绑定账号获取验证码的结果：成功时跳转到验证页面，失败时显示错误信息
 */
internal class BindAccountResultCollector(private val navigator: DestinationsNavigator,
    private val inputAccountDelegate: MutableState<String>,
    private val snackbarHostStateDelegate: MutableState<SnackbarHostState>
    ) : FlowCollector<NetworkBasicResult> {
    /**
     * The request is rebuilt from the current input on every emit, so it carries the trimmed
     * account as it stands when the result arrives, not when the code was requested.
     */
    override suspend fun emit(result: NetworkBasicResult) {
        val tmpBean = AccountOperationRequester(
            account = inputAccountDelegate.value.trim(),
            captchaType = CaptchaTypeEnum.MODIFY
        ).create()
        // A code of 0 counts as success; any other code stays on this screen.
        if (result.code == 0) {
            navigator.navigate(BindAccountVerificationScreenDestination(tmpBean))
        } else {
            // A null message shows an empty snackbar instead of being skipped.
            snackbarHostStateDelegate.value.showPWSnackbar(result.message ?: "")
        }
    }
}
