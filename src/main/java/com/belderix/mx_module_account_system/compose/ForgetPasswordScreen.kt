/*
 * A Compose screen for the forgotten-password flow: the user picks a country and types an account,
 * and "next step" checks the account, wraps it in an AccountOperationRequester with captchaType
 * FORGET, keeps it as pending and opens a block-puzzle dialog. When the puzzle succeeds, the
 * pending requester goes to the view model's getVerifyCode and is then cleared. A LaunchedEffect
 * collects the view model's OTP request results and shows each message in a snackbar. When a
 * result has code 0, it navigates to code verification once the snackbar has finished. The button,
 * dialog and collector share state through remembered mutableStates.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.jalrano.philipswater.pw_lib_basecompose.LoginCountrySelection
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBar
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWTextBaseButton
import com.jalrano.philipswater.pw_lib_basecompose.AccountInputTextField
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues30
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_base.enum_type.CaptchaTypeEnum
import com.belderix.mx_lib_base.utils.AccountTypeUtil
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.R
import com.belderix.mx_module_account_system.compose.destinations.CodeVerificationScreenDestination
import com.belderix.mx_module_account_system.compose.destinations.CountrySelectionScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator

private const val TAG = "ForgetPasswordScreen"

@Destination
@Composable
fun ForgetPasswordScreen(navigator: DestinationsNavigator, accountSystemVM: AccountSystemViewModel) {
    // Read through .value at each use, so the UI and every requester built below take the country
    // selected at that moment.
    val countryBean = accountSystemVM.mSelectedCountry
    // Holds the trimmed account text, and only onValueChange writes it.
    val forgotAccount = remember {
        mutableStateOf("")
    }

    val snackbarHostState = remember {
        mutableStateOf(SnackbarHostState())
    }
    // 滑块的状态Dialog
    val showBlockPuzzleForget = remember {
        mutableStateOf(false)
    }
    // The button sets this before it opens the dialog, and a puzzle success uses it and then
    // clears it.
    val pendingAccountOpForget = remember {
        mutableStateOf<AccountOperationRequester?>(null)
    }
    if (showBlockPuzzleForget.value) {
        BlockPuzzleDialog(
            remember {
                // The dialog's own visibility flag is always true while it is composed, because
                // the enclosing if on showBlockPuzzleForget decides whether it appears.
                mutableStateOf(true)
            },
            accountSystemVM.humanityRepo, { verification ->
                // 校验成功
                showBlockPuzzleForget.value = false
                // When nothing is pending, a puzzle success sends no request.
                pendingAccountOpForget.value?.let {
                    accountSystemVM.getVerifyCode(it, verification = verification)
                }
                // Cleared after use, so a later success cannot send the same requester again.
                pendingAccountOpForget.value = null
            }
        ) {
            // Dismissing only hides the dialog and leaves the pending requester set, so the next
            // button press overwrites it.
            showBlockPuzzleForget.value = false
        }
    }


    val phoneError = stringResource(R.string.phone_number_error)
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the click lambda.
    val accountError = stringResource(R.string.account_error)
    // The constant key starts the collector once when the screen enters composition and cancels it
    // when the screen leaves, so recompositions do not restart it.
    LaunchedEffect("request_otp"){
        accountSystemVM.mOtpCodeRequestResult.collect { result ->
            snackbarHostState.value.showPWSnackbar(result.message ?: "", onShowFinishedCallback = {
                if (result.code == 0) {
                    // This requester is rebuilt from the current country and account text, because
                    // the pending one has already been cleared. It has no accountType, and results
                    // with any code other than 0 only show their message.
                    val accountResponse = AccountOperationRequester(
                        areaCode = countryBean.value.displayCode,
                        account = forgotAccount.value,
                        captchaType = CaptchaTypeEnum.FORGET,
                    ).create()
                    navigator.navigate(CodeVerificationScreenDestination(accountResponse))
                }
            })
        }
    }
    // The snackbar host state passed here is the same one that the validation and OTP messages are
    // shown on.
    PWScaffold(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.pwAppColors.colorFFFFFFTo18181A)
            .statusBarsPadding(), snackbarHostState.value, backgroundColor = MaterialTheme.pwAppColors.colorFFFFFFTo18181A
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.tertiary)
                .padding(startEndPaddingValues30),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PWActionBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(MaterialTheme.colorScheme.tertiary),
                middleText = stringResource(id = R.string.forget_password),
                onLeftBtnClick = remember(navigator) {{
                    // The left button goes back, and the right button does nothing.
                    navigator.navigateUp()
                }},
                onRightBtnClick = {}
            )
            Spacer(Modifier.height(35.dp))
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                PWSVGImage(
                    Modifier
                        .width(48.dp)
                        .height(60.dp), "pw_logo.svg")
            }
            Spacer(Modifier.height(45.dp))

            LoginCountrySelection(
                countryBean.value.displayNameWithCode,
                onClick = remember(navigator) {{
                    navigator.navigate(CountrySelectionScreenDestination)
                }}
            )
            Spacer(Modifier.height(12.dp))
            // Input is trimmed before it is stored, so " 123 " is kept as "123".
            AccountInputTextField(
                countryBean.value.displayCode,
                onValueChange = remember(forgotAccount) {{ it ->
                    forgotAccount.value = it.trim()
                }}
            )
            Spacer(Modifier.height(20.dp))

            PWTextBaseButton(
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(MaterialTheme.pwAppColors.themeColor, roundedCornerShape12),
                stringResource(id = R.string.nextstep),
                OnClick = remember(forgotAccount, snackbarHostState, accountError, countryBean, pendingAccountOpForget, showBlockPuzzleForget){ nextStep@{
                    // An invalid account only shows the error snackbar and returns, and no dialog
                    // opens.
                    if (!PWUtils.isAccountCorrect(forgotAccount.value)) {
                        snackbarHostState.value.showPWSnackbar(accountError)
                        return@nextStep
                    }
                    // An all-digit account such as "5551234" gets a requester without accountType,
                    // while any other input gets one from AccountTypeUtil. Both branches then
                    // store it as pending and open the puzzle.
                    if (PWUtils.isNumberAll(forgotAccount.value)) {
                        val accountResponse = AccountOperationRequester(
                            areaCode = countryBean.value.displayCode,
                            account = forgotAccount.value,
                            captchaType = CaptchaTypeEnum.FORGET,
                        ).create()
                        pendingAccountOpForget.value = accountResponse
                        showBlockPuzzleForget.value = true
                    } else {
                        val requester = AccountOperationRequester(
                            areaCode = countryBean.value.displayCode,
                            account = forgotAccount.value,
                            captchaType = CaptchaTypeEnum.FORGET,
                            accountType = AccountTypeUtil.getAccountType(forgotAccount.value)
                        ).create()
                        pendingAccountOpForget.value = requester
                        showBlockPuzzleForget.value = true
                    }
                }}
            )
        }
    }
}

@Preview
@Composable
fun PreviewForgetPasswordScreen() {
    // EmptyDestinationsNavigator makes the navigation calls do nothing in the preview, and
    // hiltViewModel supplies the view model.
    ForgetPasswordScreen(navigator = EmptyDestinationsNavigator, hiltViewModel())
}
