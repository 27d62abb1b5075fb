/*
 * Handles each emitted request result by first building a request bean from the account and
 * country state as they are at emission time. On success it passes that bean to the code
 * verification screen, and on failure it shows the server message in the snackbar held in state.
 * The bean is built even when the result is a failure.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_base.bean.base.CountryBean
import com.belderix.mx_lib_base.bean.base.ThirdLoginReq
import com.belderix.mx_lib_base.enum_type.CaptchaTypeEnum
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_module_account_system.compose.destinations.CodeVerificationScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理注册获取验证码的结果：成功时跳转到验证码页面（第三方登录时携带第三方信息），失败时显示错误信息
 */
internal class RegisterResultCollector(private val thirdLoginReq: ThirdLoginReq?,
    private val navigator: DestinationsNavigator,
    private val inputAccountDelegate: MutableState<String>,
    private val countryBeanDelegate: MutableState<CountryBean>,
    private val snackbarHostStateDelegate: MutableState<SnackbarHostState>) : FlowCollector<NetworkBasicResult> {
    override suspend fun emit(result: NetworkBasicResult) {
        // Without third-party data, the bean holds only the trimmed account and the REGISTER
        // captcha type, with no area code.
        val tmpBean = if (thirdLoginReq == null) {
            AccountOperationRequester(
                account = inputAccountDelegate.value.trim(),
                captchaType = CaptchaTypeEnum.REGISTER
            ).create()
        } else {
            // With third-party data, the bean also holds the selected country's display code plus
            // the third-party user ID, token and platform, tagged THIRD_LOGIN.
            AccountOperationRequester(
                areaCode = countryBeanDelegate.value.displayCode,
                account = inputAccountDelegate.value.trim(),
                userID = thirdLoginReq.userID,
                token = thirdLoginReq.token,
                platform = thirdLoginReq.platform,
                captchaType = CaptchaTypeEnum.THIRD_LOGIN
            ).create()
        }
        // Only a code of zero counts as success; any other code, such as 1, goes to the snackbar
        // branch.
        if (result.code == 0) {
            navigator.navigate(
                CodeVerificationScreenDestination(tmpBean)
            )
        } else {
            // A null message is shown as an empty string.
            snackbarHostStateDelegate.value.showPWSnackbar(result.message ?: "")
        }
    }
}
