/*
 * Turns each result of a code-verification request into navigation. As a flow collector, it first
 * copies the entered captcha into the pending account operation. It then branches on the result
 * code. A direct-login result goes home, and success continues to account closing, registration or
 * password setting. Any other code shows a snackbar. The third-login flag on the view model's
 * companion chooses between registering and password setting, and it is cleared after a success
 * that navigates.
 */
package com.belderix.mx_module_account_system.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_base.enum_type.CaptchaTypeEnum
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.compose.destinations.DeleteAccountAttentionScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.PasswordSettingScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.FlowCollector

internal class CodeVerificationResultCollector(
    val accountOperation: AccountOperationRequester,
    val navigator: DestinationsNavigator,
    val context: AppCompatActivity,
    val viewModel: AccountSystemViewModel,
    val captchaCodeDelegate: MutableState<String>,
    val snackbarHostStateDelegate: MutableState<SnackbarHostState>
) : FlowCollector<NetworkBasicResult> {
    override suspend fun emit(value: NetworkBasicResult) {
        // The code is stored before branching because every destination below, and the register
        // call, receives this same operation object.
        accountOperation.captchaType.captchaCode = captchaCodeDelegate.value
        when {
            // Code 333 with this message means the user was logged in directly
            value.code == 333 && value.message == "登录成功" -> {
                // Two pops leave the verification screens before the home activity is opened and
                // this activity is closed.
                navigator.navigateUp()
                navigator.navigateUp()
                MXRouterManager.getInstance().build("/mx_module_home/HomeActivity").navigation(context)
                context.finish()
            }

            value.code == 0 -> {
                when (accountOperation.captchaType) {
                    CaptchaTypeEnum.CLOSE -> navigator.navigate(
                        DeleteAccountAttentionScreenDestination(
                            accountOperation
                        )
                    )

                    else -> when (AccountSystemViewModel.mIsThirdLogin) {
                        true -> {
                            viewModel.userRegister(accountOperation)
                            // Returning here skips the reset below, so the third-login flag stays
                            // set while registration runs.
                            return
                        }

                        false -> navigator.navigate(
                            PasswordSettingScreenDestination(
                                accountOperation
                            )
                        )
                    }
                }
                AccountSystemViewModel.mIsThirdLogin = false
            }

            else -> {
                // A null message shows an empty snackbar.
                snackbarHostStateDelegate.value.showPWSnackbar(value.message.orEmpty())
                // After a third-party login, the user is sent home even though verification
                // failed.
                if (AccountSystemViewModel.mIsThirdLogin) {
                    MXRouterManager.getInstance().build("/mx_module_home/HomeActivity").navigation(context)
                    context.finish()
                }
            }
        }
    }
}
