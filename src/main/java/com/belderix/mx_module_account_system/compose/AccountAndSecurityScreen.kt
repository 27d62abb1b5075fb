/*
 * Renders the account-and-security settings page as a Compose navigation destination. Phone and
 * email rows read their display values from DataStoreUtils and open the bind screen only while the
 * value is empty. A WeChat row shows only for mainland-China state, and either starts a bind or
 * opens an unbind dialog. Password change and account closure both build an
 * AccountOperationRequester and open the same screen with a different captcha type. On entering
 * composition it requests third-party login status and sends two view-model result flows to the
 * snackbar. The dialog shares two remembered states with the WeChat row: the row sets the target
 * and opens the dialog, and confirm or cancel consume that target.
 */
package com.belderix.mx_module_account_system.compose

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jalrano.philipswater.pw_lib_basecompose.DeviceUnbindAccountDialog
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWFunctionBar
import com.jalrano.philipswater.pw_lib_basecompose.PWHorizontalDivider
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_base.enum_type.CaptchaTypeEnum
import com.belderix.mx_lib_base.enum_type.ThirdLoginMethodEnum
import com.belderix.mx_lib_base.utils.AccountTypeUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.R
import com.belderix.mx_module_account_system.ThirdLoginUiState
import com.belderix.mx_module_account_system.bean.UserThirdLoginResp
import com.belderix.mx_module_account_system.compose.destinations.BindAccountScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.DeleteOrChangePasswordScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import kotlinx.coroutines.launch

private const val TAG = "AccountAndSecurityScreen"

@Composable
@Destination
fun AccountAndSecurityScreen(
    navigator: DestinationsNavigator, accountSystemViewModel: AccountSystemViewModel
) {
    // Until the view model's flow emits, the screen uses this initial state with an empty list, so
    // the WeChat lookup below finds nothing and the row shows the unbound text.
    val thirdLoginUiState = accountSystemViewModel.thirdLoginUiState.collectAsState(
        ThirdLoginUiState(
            arrayListOf()
        )
    )
    // Remembered so the same host survives recomposition; the scaffold displays from it and both
    // result collectors post into it.
    val snackbarHostState by remember { mutableStateOf(SnackbarHostState()) }
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so this runs once each time the screen enters composition rather than on
    // every recomposition.
    LaunchedEffect(key1 = Unit) {
        accountSystemViewModel.getThirdLoginStatus()
        // Each collect suspends until its flow completes, so the two collectors are launched as
        // separate coroutines and neither blocks the other; rememberCoroutineScope cancels them
        // when the screen leaves composition.
        coroutineScope.launch {
            //获取绑定返回值
            accountSystemViewModel.mBindStatusResult.collect { result ->
                // 根据 result 更新你的 UI
                snackbarHostState.showPWSnackbar(result.message ?: "")
            }
        }
        coroutineScope.launch {
            // Only results with code -1 reach the snackbar; every other code is ignored here.
            accountSystemViewModel.mOtherLoginResult.collect { result ->
                if (result.code == -1) {
                    snackbarHostState.showPWSnackbar(result.message)
                }
            }
        }
    }
    // Visibility of the unbind dialog; only the bound WeChat row sets it to true, and the
    // MutableState itself is handed to the dialog.
    val isShowDialog = remember {
        mutableStateOf(false)
    }
    // Holds the third-party record the dialog will unbind; cancel resets it to the same blank
    // record used as the initial value.
    val unbindPlatform = remember {
        mutableStateOf(UserThirdLoginResp("", ""))
    }
    val context = LocalContext.current
    // Back finishes the hosting activity instead of popping the navigator, so the composable's
    // context must be an AppCompatActivity for this cast and for the WeChat bind call.
    PWActionBarScaffold(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background)
        .statusBarsPadding(), snackbarHostState = snackbarHostState, title = stringResource(
        id = R.string.account_security
    ), onBack = {
        (context as AppCompatActivity).finish()
    }, content = {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(startEndPaddingValues17)
                .padding(top = 17.dp)
        ) {
            item {
                PWColumn(modifier = Modifier.fillMaxWidth()) {
                    // 手机号
                    PWFunctionBar(modifier = Modifier.fillMaxWidth(),
                        functionName = stringResource(
                            id = R.string.phone_number
                        ),
                        infoText = DataStoreUtils.phoneNumberDisplay.ifEmpty { stringResource(R.string.unbind_status) },
                        onItemClick = {
                            if (TextUtils.isEmpty(DataStoreUtils.phoneNumberDisplay)) {
                                // The argument is true for the phone row and false for the email
                                // row at the other call. Taps do nothing once a number is stored,
                                // and showArrow follows the same empty check.
                                navigator.navigate(BindAccountScreenDestination(true))
                            }
                        },
                        showArrow = DataStoreUtils.phoneNumberDisplay.isEmpty()
                    )
                    PWHorizontalDivider(modifier = Modifier.padding(start = 17.dp))
                    PWFunctionBar(modifier = Modifier.fillMaxWidth(),
                        functionName = stringResource(id = R.string.email),
                        infoText = DataStoreUtils.emailDisplay.ifEmpty { stringResource(R.string.unbind_status) },
                        onItemClick = {
                            if (TextUtils.isEmpty(DataStoreUtils.emailDisplay)) {
                                navigator.navigate(BindAccountScreenDestination(false))
                            }
                        },
                        showArrow = DataStoreUtils.emailDisplay.isEmpty()
                    )
                    PWHorizontalDivider(modifier = Modifier.padding(start = 17.dp))

                    // The WeChat row, and its bind and unbind paths, exist only when the collected
                    // state reports mainland China.
                    if (thirdLoginUiState.value.isChinaMainland) {
                        // Takes the first record whose platform matches the WeChat type; with no
                        // match, or with the initial empty list, this is null.
                        val thirdLoginData =
                            thirdLoginUiState.value.thirdLoginList.firstOrNull { it.platform == ThirdLoginMethodEnum.WECHAT.type }
                        PWFunctionBar(modifier = Modifier.fillMaxWidth(),
                            functionName = stringResource(
                                id = R.string.wechat
                            ),
                            infoText = when (thirdLoginData?.userID) {
                                // A missing record and a record with an empty userID both count as
                                // unbound; for example, a record with userID "abc" falls to the
                                // else branch and shows the bound text.
                                null, "" -> {
                                    stringResource(id = R.string.unbind_status)
                                }

                                else -> {
                                    stringResource(id = R.string.bind_status)
                                }
                            },
                            onItemClick = {
                                if (thirdLoginData != null && !thirdLoginData.userID.isNullOrEmpty()) {
                                    // The target is stored before the dialog opens, so the
                                    // dialog's confirm callback reads this record rather than the
                                    // blank one.
                                    unbindPlatform.value = thirdLoginData
                                    isShowDialog.value = true
                                } else {
                                    // 当前绑定第三方平台逻辑
                                    accountSystemViewModel.thirdLoginBind(
                                        ThirdLoginMethodEnum.WECHAT, context as AppCompatActivity
                                    )
                                }
                            }
                        )
                    }
                    // This divider sits outside the mainland check, so it is drawn whether or not
                    // the WeChat row is.
                    PWHorizontalDivider(modifier = Modifier.padding(start = 17.dp))
                    // Builds the request from the stored area code and phone number and derives
                    // accountType from that phone number. The requester's create() result is
                    // passed to the same destination the account-closure row uses; only the
                    // captcha type differs.
                    PWFunctionBar(modifier = Modifier.fillMaxWidth(),
                        functionName = stringResource(
                            id = R.string.change_password
                        ),
                        infoText = "",
                        onItemClick = {
                            val accountOperationRequester = AccountOperationRequester(
                                DataStoreUtils.areaCode,
                                DataStoreUtils.phoneNumber,
                                captchaType = CaptchaTypeEnum.CHANGE_PASSWORD,
                                accountType = AccountTypeUtil.getAccountType(
                                    DataStoreUtils.phoneNumber
                                )
                            ).create()
                            navigator.navigate(
                                DeleteOrChangePasswordScreenDestination(
                                    accountOperationRequester
                                )
                            )
                        }
                    )
                }
            }
            // A fixed 10 dp gap separates the account rows from the account-closure group.
            item {
                Spacer(modifier = Modifier.height(10.dp))
            }
            // The unbind dialog is drawn after this list inside the scaffold content. Confirm
            // passes the stored record to unbindThirdLogin, and cancel clears it.
            item {
                PWColumn(modifier = Modifier.fillMaxWidth()) {
                    // The request is built exactly as for password change, but with
                    // CaptchaTypeEnum.CLOSE, so the shared destination runs the closure flow.
                    PWFunctionBar(modifier = Modifier.fillMaxWidth(),
                        functionName = stringResource(
                            id = R.string.write_off
                        ),
                        infoText = "",
                        onItemClick = {
                            val accountOperationRequester = AccountOperationRequester(
                                DataStoreUtils.areaCode,
                                DataStoreUtils.phoneNumber,
                                captchaType = CaptchaTypeEnum.CLOSE,
                                accountType = AccountTypeUtil.getAccountType(
                                    DataStoreUtils.phoneNumber
                                )
                            ).create()
                            navigator.navigate(
                                DeleteOrChangePasswordScreenDestination(
                                    accountOperationRequester
                                )
                            )
                        }
                    )
                }
            }
        }
        DeviceUnbindAccountDialog(isShow = isShowDialog, onConfirm = {
            accountSystemViewModel.unbindThirdLogin(unbindPlatform.value)
        }, onCancel = {
            unbindPlatform.value = UserThirdLoginResp("", "")
        })
    })
}

@Preview
@Composable
fun AccountAndSecurityScreenPreview() {
    // The empty navigator makes navigation calls in the preview do nothing, and the view model
    // comes from Hilt's hiltViewModel.
    AccountAndSecurityScreen(navigator = EmptyDestinationsNavigator, accountSystemViewModel = hiltViewModel())
}
