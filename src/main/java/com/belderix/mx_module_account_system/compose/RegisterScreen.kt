/*
 * Two Compose screens let the user type an account, bind or register, and ask for a verification
 * code behind a block-puzzle check. Each screen has an outer composable and a private Content
 * composable. The Content composable keeps its own text state and passes it to the button's
 * handler object, which reports back through onNext. The outer composable trims and validates the
 * text, builds an AccountOperationRequester, stores it as pending and opens BlockPuzzleDialog. A
 * solved puzzle sends the pending request through viewModel.getVerifyCode with the token, and the
 * reply arrives on mOtpCodeRequestResult, which a collector started once per screen handles.
 */
package com.belderix.mx_module_account_system.compose

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBar
import com.jalrano.philipswater.pw_lib_basecompose.PWScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWTextBaseButton
import com.jalrano.philipswater.pw_lib_basecompose.AccountInputTextField
import com.jalrano.philipswater.pw_lib_basecompose.CheckedProtocolAndPolicy
import com.jalrano.philipswater.pw_lib_basecompose.LoginCountrySelection
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues30
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_base.bean.base.CountryBean
import com.belderix.mx_lib_base.bean.base.ThirdLoginReq
import com.belderix.mx_lib_base.enum_type.CaptchaTypeEnum
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.R
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator

/**
 * Log tag, used only by the debug line in RegisterScreen.
 */
private const val TAG = "RegisterScreen"

/**绑定账号界面*/
@SuppressLint("SuspiciousIndentation")
@RootNavGraph
@Destination
@Composable
fun BindAccountScreen(
    navigator: DestinationsNavigator,
    viewModel: AccountSystemViewModel,
    isBindPhone: Boolean
) {
    // Resolved during composition because stringResource is composable and cannot be called later
    // inside the onNext lambda, which is where the snackbar is shown.
    val accountErrorTips = stringResource(id = R.string.account_error)
    // The SnackbarHostState is remembered inside a MutableState so one instance survives
    // recompositions. The same instance goes to the scaffold through .value and to the result
    // collector through the holder.
    val snackbarHostState = remember { mutableStateOf(SnackbarHostState()) }
    // The selected country lives on the view model, so reading .value during composition
    // recomposes this screen when another country is picked.
    val mSelectedCountryState = viewModel.mSelectedCountry
    // The holder object itself is handed to the collector below, and the delegated var writes into
    // this same state, so both see the trimmed account.
    val textAccountHolder = remember { mutableStateOf("") }
    var textAccountState by textAccountHolder
    // Keeps the built request between the button press and the puzzle being solved. It is null
    // when nothing is waiting.
    var pendingAccountReq = remember { mutableStateOf<AccountOperationRequester?>(null) }
    val showBlockPuzzle = remember { mutableStateOf(false) }
    // Same puzzle gate as the register screen: the pending request is sent with the token and then
    // cleared. Dismissing the dialog also resets showBlockPuzzle so the puzzle can be shown again.
    if (showBlockPuzzle.value) { BlockPuzzleDialog(remember { mutableStateOf(true) }, viewModel.humanityRepo, { token -> showBlockPuzzle.value = false; pendingAccountReq.value?.let { viewModel.getVerifyCode(it, token) }; pendingAccountReq.value = null }, { showBlockPuzzle.value = false }) }
    // 收集获取验证码响应
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once while the screen stays in composition and is cancelled
        // when it leaves. The collector is therefore given state objects rather than plain values,
        // which would be frozen at launch.
        viewModel.mOtpCodeRequestResult.collect(BindAccountCodeResultCollector(navigator, textAccountHolder, snackbarHostState))
    }
    // onNext is remembered with keys, so a new lambda is built whenever the trimmed text, the
    // country state or any of the other listed keys change.
    BindAccountScreenContent(navigator = navigator, mSelectedCountryState.value, isBindPhone, snackbarHostState.value,
        onNext = remember(
            textAccountState, snackbarHostState, accountErrorTips, mSelectedCountryState, pendingAccountReq, showBlockPuzzle
        ) {
            {
                // Leading and trailing spaces are stripped before checking, so "  abc " becomes
                // "abc". Text that is empty after trimming does nothing at all, not even a
                // snackbar.
                text -> textAccountState = text.trim()
                if (textAccountState.isNotEmpty()) {
                    // An invalid account only shows the error tip, and no request or puzzle
                    // follows.
                    if (!PWUtils.isAccountCorrect(textAccountState)) showPWSnackbar(snackbarHostState.value, accountErrorTips)
                    else {
                        // Binding always uses CaptchaTypeEnum.MODIFY, and the area code comes from
                        // the currently selected country.
                        val accountReq = AccountOperationRequester(
                                areaCode = mSelectedCountryState.value.displayCode,
                                account = textAccountState, captchaType = CaptchaTypeEnum.MODIFY,
                            ).create()
                            // The request is stored before the dialog is shown so that the token
                            // callback finds it waiting.
                            pendingAccountReq.value = accountReq
                                showBlockPuzzle.value = true
                    }
                }
            }
        }
    )
}

/**
 * The screen title uses register_bind_account1, and the input field's type depends on isBindPhone.
 */
@Composable
private fun BindAccountScreenContent(
    navigator: DestinationsNavigator,
    mSelectedCountry: CountryBean,
    isBindPhone: Boolean,
    snackbarHostState: SnackbarHostState,
    onNext: (String) -> Unit
) {
    // This local text state is separate from the outer screen's holder. It is handed to both the
    // field's change handler and the button's handler, and the outer holder is only written when
    // onNext runs.
    val textAccountState = remember { mutableStateOf("") }
    val context = LocalContext.current

    PWScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.pwAppColors.colorFFFFFFTo18181A)
            .statusBarsPadding(),
        snackbarHostState = snackbarHostState,
        topBar = { },
        backgroundColor = MaterialTheme.pwAppColors.colorFFFFFFTo18181A,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.tertiary)
                    .padding(startEndPaddingValues30),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //ActionBar
                PWActionBar(
                    Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .background(MaterialTheme.colorScheme.tertiary),
                    middleText = stringResource(R.string.register_bind_account1),
                    onLeftBtnClick = BindAccountContentNavigateUp(navigator),
                    onRightBtnClick = BindAccountContentNoOp
                )
                // Fixed gap between the action bar and the country row.
                Spacer(modifier = Modifier.height(60.dp))
                //国家
                LoginCountrySelection(mSelectedCountry.displayNameWithCode, BindAccountContentOpenCountrySelection(navigator))
                Spacer(modifier = Modifier.height(12.dp))
                //输入框
                AccountInputTextField(mSelectedCountry.displayCode, BindAccountContentNoOp, BindAccountContentAccountChanged(textAccountState), type = if(isBindPhone) 1 else 2)
                Spacer(modifier = Modifier.height(20.dp))
                // The button's handler gets onNext together with the local text state, which links
                // the typed text back to the outer screen.
                PWTextBaseButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(MaterialTheme.pwAppColors.themeColor, roundedCornerShape12),
                    btnText = stringResource(R.string.nextstep),
                    OnClick = BindAccountContentRequestCode(onNext, textAccountState)
                )
            }
        })
}

/**注册界面*/
@SuppressLint("SuspiciousIndentation")
@RootNavGraph
@Destination
@Composable
fun RegisterScreen(
    navigator: DestinationsNavigator,
    viewModel: AccountSystemViewModel,
    thirdLoginReq: ThirdLoginReq?
) {
    // Resolved here for the same reason as on the bind screen: the snackbar is shown from a
    // non-composable lambda.
    val accountErrorTips = stringResource(R.string.account_error)
    val snackbarHostState = remember { mutableStateOf(SnackbarHostState()) }
    // This runs on every recomposition, so the log line can repeat for one visit.
    Log.d(TAG, "RegisterScreen: thirdLoginReq = $thirdLoginReq")
    val mSelectedCountryState = viewModel.mSelectedCountry
    val textAccountHolder = remember { mutableStateOf("") }
    var textAccountState by textAccountHolder
    // Held until a puzzle token arrives, then cleared.
    val pendingAccountReq = remember { mutableStateOf<AccountOperationRequester?>(null) }
    val showBlockPuzzle = remember { mutableStateOf(false) }
    // The dialog's own visibility state is remembered inside this if branch. It is dropped
    // whenever showBlockPuzzle turns false, so each new display starts as true again.
    if (showBlockPuzzle.value) {
        BlockPuzzleDialog(
            remember { mutableStateOf(true) },
            viewModel.humanityRepo,
            { token ->
                showBlockPuzzle.value = false
                // The pending request is sent only with a token. It is cleared right afterwards so
                // a later token cannot resend it. Dismissing the dialog leaves it in place, and
                // the next valid press overwrites it.
                pendingAccountReq.value?.let { viewModel.getVerifyCode(it, token) }
                pendingAccountReq.value = null
            },
            { showBlockPuzzle.value = false }
        )
    }
    // 收集获取验证码响应
    LaunchedEffect(Unit) {
        // Unlike the bind collector, this one also gets thirdLoginReq and the country state.
        viewModel.mOtpCodeRequestResult.collect(
            RegisterResultCollector(thirdLoginReq, navigator, textAccountHolder, mSelectedCountryState, snackbarHostState)
        )
    }
    // Here onNext is not remembered, so a new lambda capturing thirdLoginReq is built on every
    // recomposition.
    RegisterScreenContent(navigator = navigator, mSelectedCountryState.value, snackbarHostState.value,
        onNext = {
                text -> textAccountState = text.trim()
            if (textAccountState.isNotEmpty()) {
                if (!PWUtils.isAccountCorrect(textAccountState)) showPWSnackbar(snackbarHostState.value, accountErrorTips)
                else {
                    // The captcha type is REGISTER when no third-party login request is present
                    // and THIRD_LOGIN when one is. Otherwise it matches the bind flow.
                    val accountReq = AccountOperationRequester(
                        areaCode = mSelectedCountryState.value.displayCode,
                        account = textAccountState,
                        captchaType = if (thirdLoginReq == null) CaptchaTypeEnum.REGISTER else CaptchaTypeEnum.THIRD_LOGIN,
                    ).create()
                        pendingAccountReq.value = accountReq
                        showBlockPuzzle.value = true
                }
            }
        }
    )
}

/**
 * Besides the typed text, this holds the agreement checkbox state.
 */
@Composable
private fun RegisterScreenContent(
    navigator: DestinationsNavigator,
    mSelectedCountry: CountryBean,
    snackbarHostState: SnackbarHostState,
    onNext: (String) -> Unit,
) {
    val textAccountState = remember { mutableStateOf("") }
    // Shared between the checkbox row, which shows it and changes it, and the button's handler,
    // which receives it.
    val isChecked = remember { mutableStateOf(false) }
    // Both hint strings are resolved during composition so the button handler, which runs outside
    // composition, can use them.
    val pleaseReadAgreeProtocal = stringResource(id = R.string.please_read_agree_protocal)
    val noPhoneHint = stringResource(id = R.string.no_phone_hint)
    val context = LocalContext.current

    // The action bar title comes from AccountSystemViewModel.mIsThirdLogin, not from
    // thirdLoginReq, which this composable does not receive.
    PWScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.pwAppColors.colorFFFFFFTo18181A)
            .statusBarsPadding(),
        snackbarHostState = snackbarHostState,
        topBar = { },
        backgroundColor = MaterialTheme.pwAppColors.colorFFFFFFTo18181A,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.tertiary)
                    .padding(startEndPaddingValues30),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                //ActionBar
                PWActionBar(
                    Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .background(MaterialTheme.colorScheme.tertiary),
                    middleText = if (AccountSystemViewModel.mIsThirdLogin) stringResource(R.string.register_bind_account) else stringResource(
                        R.string.register_account
                    ),
                    onLeftBtnClick = RegisterContentNavigateUp(navigator),
                    onRightBtnClick = RegisterContentNoOp
                )
                // Fixed gap between the action bar and the centered logo.
                Spacer(modifier = Modifier.height(35.dp))
                //Logo
                Box(Modifier.fillMaxWidth(), Alignment.Center) {
                    // The logo is drawn from the SVG named "pw_logo.svg" at 48 by 60 dp, centered
                    // in a full-width Box.
                    PWSVGImage(modifier = Modifier
                        .width(48.dp)
                        .height(60.dp), svgFileName = "pw_logo.svg")
                }
                // Fixed gap between the logo and the country row.
                Spacer(modifier = Modifier.height(45.dp))
                //国家
                LoginCountrySelection(mSelectedCountry.displayNameWithCode, RegisterContentOpenCountrySelection(navigator))
                // Fixed gap between the country row and the input field.
                Spacer(modifier = Modifier.height(12.dp))
                //输入框
                AccountInputTextField(mSelectedCountry.displayCode, RegisterContentNoOp, RegisterContentAccountChanged(textAccountState))
                // Fixed gap between the input field and the button.
                Spacer(modifier = Modifier.height(20.dp))
                //按钮
                PWTextBaseButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(MaterialTheme.pwAppColors.themeColor, roundedCornerShape12),
                    btnText = stringResource(R.string.nextstep),
                    OnClick = RegisterContentRequestCode(isChecked, snackbarHostState, pleaseReadAgreeProtocal, noPhoneHint, onNext, textAccountState)
                )
                // The agreement row sits below the button. Its two link handlers are built from
                // the current Context.
                Spacer(modifier = Modifier.height(18.dp))
                //CheckRow
                CheckedProtocolAndPolicy(
                    Modifier.fillMaxWidth(), isChecked, RegisterContentAgreementChanged(isChecked),
                    OpenPrivacyPolicy(context), OpenUserAgreement(context)
                )
            }
        })
}

//region Preview
@Composable
@Preview
fun RegisterScreenContentPreview() {
    // The preview keeps its own SnackbarHostState in the same remembered wrapper the screens use.
    val snackbarHostState = remember { mutableStateOf(SnackbarHostState()) }
    // The preview renders with EmptyDestinationsNavigator, a default CountryBean and a no-op
    // onNext, so the button reaches no view model.
    RegisterScreenContent(EmptyDestinationsNavigator, CountryBean(), snackbarHostState.value, {})
}

//endregion Preview
