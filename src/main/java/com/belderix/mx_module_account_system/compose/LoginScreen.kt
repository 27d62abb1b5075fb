/*
 * Builds the login screen for the account module. LoginScreen starts the view model's result
 * collectors once, then lays out a scaffold whose body is LoginScreenContent and whose bottom bar
 * is LoginMethodBar, plus two dialogs for other login methods. One SnackbarHostState instance is
 * shared by the collectors, the scaffold, the content and the dialogs, so every error message
 * appears in the same place. LoginScreenContent keeps the form state locally and checks it before
 * calling the view model's login methods. LoginTitleBar switches between code login and password
 * login and reports the choice back up. Getting a code takes two steps: the account is checked,
 * then a slider puzzle is solved, and only the puzzle's confirmation triggers the request.
 */
package com.belderix.mx_module_account_system.compose

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jalrano.philipswater.pw_lib_basecompose.AccountInputTextField
import com.jalrano.philipswater.pw_lib_basecompose.CheckedProtocolAndPolicy
import com.jalrano.philipswater.pw_lib_basecompose.LoginCountrySelection
import com.jalrano.philipswater.pw_lib_basecompose.PWPasswordTextField
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWTextBaseButton
import com.jalrano.philipswater.pw_lib_basecompose.UMPermissionDialog
import com.jalrano.philipswater.pw_lib_basecompose.VerifyCodeInput
import com.jalrano.philipswater.pw_lib_basecompose.disableRippleClickable
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues30
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_base.bean.base.CountryBean
import com.belderix.mx_lib_base.enum_type.CaptchaTypeEnum
import com.belderix.mx_lib_base.enum_type.LoginMethodEnum
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.R
import com.belderix.mx_module_account_system.basiccompose.OtherLoginScreenBottomDialog
import com.belderix.mx_module_account_system.compose.destinations.CountrySelectionScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import kotlinx.coroutines.launch

/**
 * Log tag used by each Log.d call in this file.
 */
private const val TAG = "LoginScreen"

/**
 * Shows three tappable labels in a row with thin vertical separators between them. Taps run the
 * given callbacks without a ripple. The Row adds its own 30dp horizontal padding inside whatever
 * padding the caller's modifier already applies.
 */
@Composable
fun LoginMethodBar(
    modifier: Modifier = Modifier,
    routeToForgetPass: () -> Unit,
    routeToRegisterAccount: () -> Unit,
    routeToOtherLogin: () -> Unit
) {
    Row(
        modifier = modifier.padding(horizontal = 30.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A single style shared by all three labels so they render identically; it is rebuilt on
        // each recomposition of the Row.
        val textStyle = TextStyle(
            color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            lineHeight = 20.sp
        )
        PWText(
            modifier = Modifier.height(20.dp).disableRippleClickable(onClick = routeToForgetPass),
            stringResource(R.string.forget_password),
            textStyle
        )
        // The 12dp height and 1dp width make this a short vertical separator between two labels
        // rather than a full-width line.
        Divider(
            modifier = Modifier
                .height(12.dp)
                .width(1.dp)
                .background(MaterialTheme.pwAppColors.colorCCCCCCTo555555)
        )
        PWText(
            modifier = Modifier.height(20.dp).disableRippleClickable(onClick = routeToRegisterAccount),
            stringResource(R.string.register_account),
            textStyle
        )
        Divider(
            modifier = Modifier
                .height(12.dp)
                .width(1.dp)
                .background(MaterialTheme.pwAppColors.colorCCCCCCTo555555)
        )
        PWText(
            modifier = Modifier.height(20.dp).disableRippleClickable(onClick = routeToOtherLogin),
            stringResource(R.string.other_login_method),
            textStyle
        )
    }
}

/**
 * Start destination of the root navigation graph. It remembers the snackbar host and two dialog
 * flags, starts the collectors, and passes the navigator, the selected country and the snackbar
 * host down to LoginScreenContent.
 */
@RootNavGraph(start = true)
@OptIn(ExperimentalMaterial3Api::class)
@Destination
@Composable
fun LoginScreen(
    navigator: DestinationsNavigator,
    viewModel: AccountSystemViewModel
) {
    // Held in a remembered MutableState so the same SnackbarHostState survives recomposition. Its
    // value is only read in this file, never replaced, so the collectors and the UI always share
    // one host.
    val snackbarHostState = remember {
        mutableStateOf(SnackbarHostState())
    }
    // Runs in the composable body, so it logs on every recomposition, not just once.
    Log.d(TAG, "LoginScreen: navigator = $navigator")
    val isShowThirdLoginScreenBottomDialog = remember { mutableStateOf(false) }
    val isShowUMDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The screen must be hosted by an AppCompatActivity; with any other context this cast throws.
    // The activity is passed to loginResult and onThirdLoginClick.
    val activity = LocalContext.current as AppCompatActivity
    // Starts as false until the flow emits. The scaffold uses it as its loading state.
    val isLoginning = viewModel.mIsLoginning.collectAsState(false)
    // stringResource can only be called during composition, so both messages are resolved here and
    // handed to the loginResult coroutine as plain strings.
    val parameterError = stringResource(R.string.parameter_error)
    val loginParameterError = stringResource(R.string.login_parameter_error)
    // Keyed on Unit, so the four calls start once per entry into composition, not on
    // recomposition. Each call gets its own launch, so a call that suspends for a long time does
    // not hold back the others. The jobs belong to rememberCoroutineScope and are cancelled when
    // the screen leaves composition.
    LaunchedEffect(Unit) {
        scope.launch {
            viewModel.collectOtherLoginResult(snackbarHostState)
        }
        scope.launch {
            viewModel.loginNavigate(navigator, snackbarHostState)
        }
        scope.launch {
            viewModel.loginResult(
                parameterError,
                loginParameterError,
                activity,
                snackbarHostState
            )
        }
        scope.launch {
            viewModel.collectOtpCodeRequestResult(snackbarHostState)
        }
    }
    // The same message resource the content shows when the policy box is unchecked. Here it is
    // used when a third-party login is tried without agreeing.
    val thirdLoginNoticeText = stringResource(id = R.string.please_read_agree_protocal)
    // Its .value is read during composition and passed to LoginScreenContent. A new selected
    // country therefore re-renders the form with the new code.
    val countryBean = viewModel.mSelectedCountry
    Log.d(
        TAG,
        "LoginScreen: countryBean = ${countryBean.value}"
    )
    // The top bar is empty. The bottom bar stacks the method links above a 30dp spacer, and
    // loading follows isLoginning.
    PWScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(
                MaterialTheme.pwAppColors.colorFFFFFFTo18181A
            )
            .statusBarsPadding(),
        snackbarHostState = snackbarHostState.value,
        loading = isLoginning,
        topBar = {},
        bottomBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The other-login callback receives both dialog flags, which are the same states
                // that control the two dialogs composed below the scaffold.
                LoginMethodBar(
                    Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(Color.Transparent)
                        .padding(startEndPaddingValues30),
                    routeToForgetPass = NavigateToForgetPassword(navigator),
                    routeToRegisterAccount = NavigateToRegister(navigator),
                    routeToOtherLogin = ShowDialogOnLoginClick(isShowThirdLoginScreenBottomDialog, isShowUMDialog)
                )

                Spacer(modifier = Modifier.height(30.dp))
            }
        }
    ) {
        // Receives the unwrapped SnackbarHostState and a snapshot of the current country. The
        // navigator is passed on so the content can open country selection.
        LoginScreenContent(
            navigator,
            countryBean.value,
            snackbarHostState.value,
            viewModel
        )
    }

    // The dialog is shown from routeToOtherLogin while the agreement is not stored. Confirming
    // stores the agreement and opens the bottom dialog. Cancel leaves both flags as they are.
    UMPermissionDialog(
        state = isShowUMDialog,
        onDismiss = {
            DataStoreUtils.setAgreeUM(true)
            isShowThirdLoginScreenBottomDialog.value = true
        },
        onDisagree = {},
    )
    // A third-party choice is forwarded with the activity to the view model. Picking one while the
    // protocol is unchecked shows a snackbar instead. The trailing lambda is empty, so that
    // callback does nothing here.
    OtherLoginScreenBottomDialog(
        isShow = isShowThirdLoginScreenBottomDialog,
        onThirdLoginClick = { thirdLoginMethodEnum ->
            viewModel.onThirdLoginClick(thirdLoginMethodEnum, activity)
        },
        onProtocolUnchecked = {
            snackbarHostState.value.showPWSnackbar(thirdLoginNoticeText)
        },
    ) {

    }
}

/**
 * The login form. All input state lives in remembered local states, so it is lost when this
 * composable leaves composition. The account is stored trimmed on every change. The code field
 * accepts only digits. The login button checks the agreement, the account and then the field for
 * the current method, in that order, before it calls the view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreenContent(
    navigator: DestinationsNavigator,
    countryBean: CountryBean,
    snackbarHostState: SnackbarHostState,
    viewModel: AccountSystemViewModel
) {
    // Starts at -1 until the view model's countdown flow emits. It is passed unchanged to
    // VerifyCodeInput as its timer.
    val countDownTime by viewModel.mResendCountDown.collectAsState(-1)
    // Starts in code mode, and this value is passed explicitly to LoginTitleBar so the title bar's
    // label starts in step with the form.
    val loginMethod = remember {
        mutableStateOf(LoginMethodEnum.LOGIN_BY_MSM_CODE)
    }
    // The MutableState itself is handed to VerifyCodeInput so the field can show the current text.
    // It is only written through the digit filter in onMsmCodeInput.
    val verifyCodeText = remember {
        mutableStateOf("")
    }

    var passwordText by remember {
        mutableStateOf("")
    }

    var accountText by remember {
        mutableStateOf("")
    }
    val checkBoxState = remember {
        mutableStateOf(false)
    }
    val policyString = stringResource(id = R.string.please_read_agree_protocal)
    val loginErrorString = stringResource(id = R.string.no_phone_or_password_hint)
    val noAccountCodeString = stringResource(id = R.string.no_phone_hint)
    val accountFormatErrorString = stringResource(id = R.string.phone_number_format_error)

    val noPhoneHint = stringResource(id = R.string.account_error)
    // 滑块验证
    var isShowBlockPuzzleLogin by remember {
        mutableStateOf(false)
    }
    // Holds the request built by getMsmCode while the puzzle is open. Confirming the puzzle
    // consumes it and clears it. Dismissing leaves it in place, but the next getMsmCode overwrites
    // it before the puzzle reopens.
    var accountOpLoginReq by remember {
        mutableStateOf<AccountOperationRequester?>(null)
    }

    // The dialog is composed only while the flag is true. Its own visibility state is remembered
    // fresh each time it enters composition, so it always opens visible. Hiding it is done by
    // clearing the outer flag.
    if (isShowBlockPuzzleLogin) {
        BlockPuzzleDialog(
            remember { mutableStateOf(true) },
            viewModel.humanityRepo,
            onConfirm = { verification ->
                isShowBlockPuzzleLogin = false
                accountOpLoginReq?.let {
                    // The code request goes out only here, after the puzzle succeeds, together
                    // with the verification result the dialog returned.
                    viewModel.getVerifyCode(it, verification)
                }
                accountOpLoginReq = null
            },
            onDismiss = {
                isShowBlockPuzzleLogin = false
            },
        )
    }
    // Used by onClose to finish the hosting activity when the close icon is tapped; if the context
    // is not an Activity, nothing happens.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.tertiary)
            .padding(startEndPaddingValues30),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Switching method only changes which input is shown. Text already typed for the other
        // method stays in its state variable.
        LoginTitleBar(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            loginMethod = loginMethod.value,
            onLoginMethodChange = {
                loginMethod.value = it
            },
            onClose = {
                Log.d(TAG, "LoginScreenContent: navigator.navigateUp()")
                coroutineScope.launch {
                    (context as? Activity)?.finish()
                }
            }
        )
        Spacer(modifier = Modifier.height(35.dp))
        PWSVGImage(
            modifier = Modifier
                .width(48.dp)
                .height(60.dp),
            svgFileName = "pw_logo.svg"
        )
        Spacer(modifier = Modifier.height(45.dp))
        // Tapping the country row and tapping the code prefix in the account field both open the
        // same country selection destination.
        LoginCountrySelection(countryBean.displayNameWithCode) {
            navigator.navigate(CountrySelectionScreenDestination)
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The prefix is "+" plus the country code, for example code "86" shows "+86". Input is
        // trimmed as it arrives, so "  abc  " is stored as "abc".
        AccountInputTextField(
            countryCode = "+" + countryBean.code,
            onCountryClick = {

                navigator.navigate(CountrySelectionScreenDestination)
            },
            onValueChange = {
                accountText = it.trim()
            }
        )
        Spacer(modifier = Modifier.height(12.dp))
        if (loginMethod.value.equals(LoginMethodEnum.LOGIN_BY_MSM_CODE)) {
            VerifyCodeInput(
                timer = countDownTime,
                verifyCodeText,
                onMsmCodeInput = {
                    if (TextUtils.isDigitsOnly(it.trim())) {
                        verifyCodeText.value = it.trim()
                    }
                },
                getMsmCode = {
                    //滑块验证
                    val checkAccount = PWUtils.isAccountCorrect(accountText.trim())
                    if (!checkAccount) {
                        // When the trimmed account fails isAccountCorrect, the hint is shown and
                        // the lambda returns with no request and no puzzle. Otherwise a LOGIN-type
                        // request with the "+" area code and the trimmed account is stored, and
                        // the puzzle opens.
                        snackbarHostState.showPWSnackbar(noPhoneHint)
                        return@VerifyCodeInput
                    }
                    accountOpLoginReq = AccountOperationRequester(
                        areaCode = "+" + countryBean.code,
                        account = accountText.trim(),
                        captchaType = CaptchaTypeEnum.LOGIN,
                    ).create()
                    isShowBlockPuzzleLogin = true
                }
            )
        } else {
            // Password mode. The hint string is resolved only in this branch.
            val pwHint = stringResource(id = R.string.pl_input_pass)
            PWPasswordTextField(
                placeHolderText = pwHint
            ) {
                // Leading and trailing spaces are dropped before the password is stored.
                passwordText = it.trim()
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        // Checks run in a fixed order: agreement box, then a non-empty account, then the field for
        // the current method. The first failure shows its message and stops. A missing account,
        // code or password all show the same message. The testTag lets UI tests find this button.
        PWTextBaseButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    MaterialTheme.pwAppColors.themeColor,
                    roundedCornerShape12
                )
                .testTag("home:login_account"),
            stringResource(id = R.string.vt_login),
            OnClick = {
                if (!checkBoxState.value) {
                    // Nothing is validated or sent until the policy box is checked.
                    snackbarHostState.showPWSnackbar(policyString)
                    return@PWTextBaseButton
                }
                if (accountText.trim().isEmpty()) {
                    // Only emptiness is checked here, not the account format that getMsmCode
                    // checks.
                    snackbarHostState.showPWSnackbar(loginErrorString)
                    return@PWTextBaseButton
                }

                if (loginMethod.value == LoginMethodEnum.LOGIN_BY_MSM_CODE) {
                    //验证码登录
                    if (verifyCodeText.value.trim().isEmpty()) {
                        snackbarHostState.showPWSnackbar(loginErrorString)
                        return@PWTextBaseButton
                    }
                    // Both values were already trimmed on input, and the code contains digits
                    // only.
                    viewModel.loginByMsmCode(accountText, verifyCodeText.value)
                } else {
                    //密码登录
                    if (passwordText.trim().isEmpty()) {
                        snackbarHostState.showPWSnackbar(loginErrorString)
                        return@PWTextBaseButton
                    }

                    // Reached only in password mode with a non-empty account and password.
                    viewModel.loginByPassword(accountText, passwordText)
                }
            },
        )
        Spacer(modifier = Modifier.height(18.dp))
        // The box state is the same one the login button checks first. Each link opens the web
        // view route with a "type" extra naming the document to show.
        CheckedProtocolAndPolicy(
            modifier = Modifier.fillMaxWidth(),
            isChecked = checkBoxState,
            onCheckedChange = {
                checkBoxState.value = it
            },
            privacyPolicyClick = {
                MXRouterManager.getInstance().build("/pw_lib_webview/PWWebViewActivity")
                    .withString("type", "PrivacyPolicy")
                    .navigation(context)
            },
            userAgreementClick = {
                MXRouterManager.getInstance().build("/pw_lib_webview/PWWebViewActivity")
                    .withString("type", "UserAgreement")
                    .navigation(context)
            }
        )

    }
}

/**
 * Keeps its own copy of the method, set from loginMethod on the first composition only. Because
 * remember has no key, later changes to the parameter do not reach it, and only taps here change
 * the shown label. The label always names the other method: in code mode it offers password login.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginTitleBar(
    modifier: Modifier,
    loginMethod: LoginMethodEnum? = LoginMethodEnum.LOGIN_BY_PASSWORD,
    onLoginMethodChange: (LoginMethodEnum) -> Unit,
    onClose: () -> Unit
) {
    val loginMethodEnum = remember {
        mutableStateOf(loginMethod)
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PWSVGImage(
            modifier = Modifier
                .size(24.dp)
                .disableRippleClickable(
                    onClick = onClose
                ),
            svgFileName = "icon_close.svg"
        )
        // A tap flips between the two methods and reports the new value upward. A null starting
        // value is not PASSWORD, so the first tap sets PASSWORD. The value has just been assigned
        // a non-null constant, so the !! call does not throw.
        PWText(
            modifier = Modifier
                .wrapContentWidth()
                .height(24.dp)
                .testTag("home:switch_login_method")
                .disableRippleClickable(
                    onClick = {
                        loginMethodEnum.value = if (loginMethodEnum.value == LoginMethodEnum.LOGIN_BY_PASSWORD) {
                            LoginMethodEnum.LOGIN_BY_MSM_CODE
                        } else {
                            LoginMethodEnum.LOGIN_BY_PASSWORD
                        }
                        onLoginMethodChange(loginMethodEnum.value!!)
                    }
                ),
            text = if (loginMethodEnum.value == LoginMethodEnum.LOGIN_BY_MSM_CODE) stringResource(id = R.string.login_by_password) else stringResource(
                id = R.string.login_by_msm_code
            ),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 17.sp,
                fontWeight = FontWeight(400)
            ),
            textAlign = TextAlign.End
        )

    }
}

/**
 * Preview that renders LoginScreen with an empty navigator and a view model obtained through
 * hiltViewModel.
 */
@Preview
@Composable
fun PreviewLoginScreen(

) {
    LoginScreen(
        EmptyDestinationsNavigator,
        hiltViewModel()
    )
}

/**
 * Previews the bar in password mode on a white background, so the label offers code login.
 */
@Preview
@Composable
fun PreviewLoginTitleBar() {
    LoginTitleBar(
        Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(Color.White),
        LoginMethodEnum.LOGIN_BY_PASSWORD,
        onLoginMethodChange = {},
        onClose = {},
    )
}
