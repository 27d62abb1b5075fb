/*
 * Two navigation destinations, one for binding an account and one for general code verification,
 * share the same six-digit code entry layout. Typed digits flow from the pin field up to the
 * screen, which emits every six-character code into the view model's code flow. An effect collects
 * that flow, debounced and filtered, and passes each code on for checking, and a second effect
 * consumes the check results together with the screen's code and snackbar holders. The resend link
 * opens a block-puzzle dialog, and only a confirmed puzzle triggers the request for a new code.
 * The bind screen also collects update failures and update results, which the verification screen
 * does not.
 */
package com.belderix.mx_module_account_system.compose

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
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
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBar
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PinInput
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.color_FF999999
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues30
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_base.enum_type.CaptchaTypeEnum
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.R
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Log tag shared by both screens' entry logs.
 */
private const val TAG = "CodeVerificationScreen"

@Destination
@Composable
fun BindAccountVerificationScreen(
    accountOperation: AccountOperationRequester,
    navigator: DestinationsNavigator,
    viewModel: AccountSystemViewModel
) {
    Log.d(TAG, "BindAccountVerificationScreen: accountOperation = $accountOperation")
    // The snackbar state is kept in a MutableState holder so the holder itself can be handed to
    // the result and error collectors below, not just the current value.
    val snackbarHostStateHolder = remember { mutableStateOf(SnackbarHostState()) }
    val snackbarHostState by snackbarHostStateHolder
    val coroutineScope = rememberCoroutineScope()
    val captchaCodeHolder = remember { mutableStateOf("") }
    var captchaCode by captchaCodeHolder
    // collectAsState(60) supplies 60 until the view model's countdown first emits, so on entry the
    // resend link shows a 60-second wait in grey and is not yet active.
    val resendCountDown by viewModel.mResendCountDown.collectAsState(60)
    var showBlockPuzzleBind by remember {
        mutableStateOf(false)
    }
    if (showBlockPuzzleBind) {
        // This state is created inside the if block, so it leaves composition when the flag clears
        // and starts again at true the next time the puzzle is shown.
        val puzzleVisible = remember { mutableStateOf(true) }
        BlockPuzzleDialog(visible = puzzleVisible, humanityRepo = viewModel.humanityRepo, onConfirm = { verification ->
            showBlockPuzzleBind = false
            viewModel.getVerifyCode(accountOperation, verification)
        }, onDismiss = {
            showBlockPuzzleBind = false
        })
    }
    // Keyed on Unit so the collectors start once per entry into composition and are not restarted
    // on recomposition. debounce(1000) keeps only the last code emitted inside a one-second window,
    // and only a 6-character value not ending in "==" is checked.
    LaunchedEffect(key1 = Unit) {
        viewModel.mOtpCode.debounce(1000).filter { it.length == 6 && !it.endsWith("==") }
            .collect(BindOtpCodeCollector(viewModel, accountOperation))
    }
    LaunchedEffect(key1 = Unit) {
        // The holder for the typed code is passed rather than its current string, so the collector
        // reads whatever was last typed when a result arrives, not a value captured at launch.
        viewModel.mOtpCodeCheckResult.collect(
            BindAccountResultCollector(accountOperation, viewModel, captchaCodeHolder, snackbarHostStateHolder)
        )
    }
    LaunchedEffect(key1 = Unit) {
        viewModel.updateFailed.collect(BindAccountErrorCollector(snackbarHostStateHolder))
    }
    LaunchedEffect(key1 = Unit) {
        // The collector object is invoked as a function for each update result, which keeps the
        // navigator and snackbar holder bound to it for the screen's lifetime.
        val onUpdated = BindAccountNavigationCollector(navigator, snackbarHostStateHolder)
        viewModel.updateResult.collect { onUpdated(it) }
    }

    // Only a CHANGE_PASSWORD captcha type counts as a password change, and that hides the logo in
    // the shared layout.
    CodeVerificationContent(
        snackbarHostState = snackbarHostState,
        resend = resendCountDown,
        isChangePassword = accountOperation.captchaType == CaptchaTypeEnum.CHANGE_PASSWORD,
        onLeftBtnClick = { navigator.navigateUp() },
        getOtpCode = { showBlockPuzzleBind = true }) { pinCode ->
        captchaCode = pinCode.trim()
        // The emit happens only once the trimmed input reaches six characters, so partial codes
        // never reach the flow. The stored code is always updated first, even while the input is
        // shorter.
        if (pinCode.trim().length == 6) {
            coroutineScope.launch {
                viewModel.mOtpCode.emit(pinCode)
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CodeVerificationContent(
    snackbarHostState: SnackbarHostState,
    resend: Int,
    isChangePassword: Boolean = false,
    onLeftBtnClick: () -> Unit,
    getOtpCode: () -> Unit,
    onValueChanged: (String) -> Unit
) {
    // The pin field owns its text here, so clearing or editing it does not depend on the parent
    // screen; the parent only learns of each change through onValueChanged.
    var inputCode by remember { mutableStateOf("") }

    PWScaffold(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.tertiary)
        .statusBarsPadding(),
        snackbarHostState = snackbarHostState,
        backgroundColor = MaterialTheme.colorScheme.tertiary,
        topBar = { }
    ) {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.tertiary)
            .padding(startEndPaddingValues30),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            PWActionBar(
                Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(MaterialTheme
                        .colorScheme.tertiary),
                middleText = stringResource(id = R.string.account_verification),
                onLeftBtnClick = LeftBtnClick(onLeftBtnClick),
                onRightBtnClick = { }
            )

            // Vertical spacing before the pin field differs by mode: 35 + 60 (logo) + 45 = 140 dp
            // in the normal case, against a single 60 dp gap for a password change.
            if (!isChangePassword) {
                Spacer(modifier = Modifier.height(35.dp))
                Box(modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center) {
                    PWSVGImage(modifier = Modifier
                        .width(48.dp)
                        .height(60.dp),
                        svgFileName = "pw_logo.svg"
                    )
                }
                Spacer(modifier = Modifier.height(45.dp))
            } else {
                Spacer(modifier = Modifier.height(60.dp))
            }

            // The length 6 given to the field matches the six-character checks applied by both
            // screens before a code is emitted and checked.
            PinInput(Modifier, 6, value = inputCode,
                onValueChanged = {
                    inputCode = it
                    onValueChanged(it)
                })

            Spacer(modifier = Modifier.height(25.dp))

            PWText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.msm_code_send_hint),
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 17.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 22.4.sp,
                ),
                textAlign = TextAlign.Start,
            )

            Spacer(modifier = Modifier.height(18.dp))

            PWText(
                modifier = Modifier
                    .fillMaxWidth()
                    // Resending is allowed only when the countdown has reached zero or below.
                    .clickable(onClick = ResendAction(resend, getOtpCode)),
                text = if (resend <= 0) stringResource(R.string.resend_with_timer_)
                else String.format(stringResource(R.string.resend_with_timer_a), resend.toString()),
                style = TextStyle(color = if (resend <= 0) MaterialTheme.pwAppColors.themeColor else color_FF999999,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = PWFontFamily
                ),
                textAlign = TextAlign.Start,
                alignment = Alignment.CenterStart
            )
        }
    }
}

@Preview
@Composable
fun CodeVerificationContentPreview() {
    // Preview-only host state; nothing in the preview displays a snackbar.
    val snackBarHostState by remember {
        mutableStateOf(SnackbarHostState())
    }
    // Preview values: resend = 40 renders the waiting, grey resend text, and isChangePassword =
    // true renders the layout without the logo.
    CodeVerificationContent(snackBarHostState,
        resend = 40,
        isChangePassword = true,
        onLeftBtnClick = { },
        getOtpCode = { },
        onValueChanged = { }
    )
}

@Destination
@Composable
fun CodeVerificationScreen(
    accountOperation: AccountOperationRequester,
    navigator: DestinationsNavigator,
    viewModel: AccountSystemViewModel
) {
    // Same flow as the bind screen, but check results are handled with the navigator and the
    // hosting activity instead of separate update collectors.
    Log.d(TAG, "CodeVerificationScreen: accountOperation = $accountOperation")
    val snackbarHostStateHolder = remember { mutableStateOf(SnackbarHostState()) }
    val snackbarHostState by snackbarHostStateHolder
    // The composition is required to be hosted in an AppCompatActivity; the cast throws a
    // ClassCastException under any other context.
    val context = LocalContext.current as AppCompatActivity
    val coroutineScope = rememberCoroutineScope()
    val captchaCodeHolder = remember { mutableStateOf("") }
    var captchaCode by captchaCodeHolder
    // Starts at 60 before the view model's first countdown value, as on the bind screen.
    val resendCountDown by viewModel.mResendCountDown.collectAsState(60)
    var showBlockPuzzle by remember {
        mutableStateOf(false)
    }
    // As on the bind screen, dismissing clears the flag here, so the puzzle can be opened again
    // after being cancelled.
    if (showBlockPuzzle) {
        val puzzleVisible = remember { mutableStateOf(true) }
        // Confirming the puzzle closes it and requests a new code using the puzzle's verification
        // result; dismissing only closes it.
        BlockPuzzleDialog(visible = puzzleVisible, humanityRepo = viewModel.humanityRepo, onConfirm = { verification ->
            showBlockPuzzle = false
            viewModel.getVerifyCode(accountOperation, verification)
        }, onDismiss = {
            showBlockPuzzle = false
        })
    }
    LaunchedEffect(key1 = Unit) {
        // debounce(1000) means only the last value emitted within one second is checked, so quick
        // re-edits of the pin send one request, not one per keystroke; anything ending in "==" is
        // skipped so only a plain 6-character code reaches the check call.
        viewModel.mOtpCode.debounce(1000).filter { it.length == 6 && !it.endsWith("==") }
            .collect(VerifyOtpCodeCollector(viewModel, accountOperation))
    }

    LaunchedEffect(key1 = Unit) {
        // The result collector gets the navigator and activity in addition to the shared holders,
        // so it can act on a successful check from this screen.
        viewModel.mOtpCodeCheckResult.collect(
            CodeVerificationResultCollector(
                accountOperation, navigator, context, viewModel, captchaCodeHolder, snackbarHostStateHolder
            )
        )
    }

    CodeVerificationContent(
        snackbarHostState,
        resend = resendCountDown,
        isChangePassword = accountOperation.captchaType == CaptchaTypeEnum.CHANGE_PASSWORD,
        onLeftBtnClick = { navigator.navigateUp() },
        getOtpCode = { showBlockPuzzle = true }) { pinCode ->
        captchaCode = pinCode.trim()
        // As on the bind screen, the check uses the trimmed input but the untrimmed pin string is
        // what gets emitted.
        if (pinCode.trim().length == 6) {
            coroutineScope.launch {
                viewModel.mOtpCode.emit(pinCode)
            }
        }
    }
}

@Preview
@Composable
fun PreviewCodeVerificationScreen() {
    // The preview builds a default requester, a navigator that performs no navigation, and a
    // Hilt-provided view model.
    CodeVerificationScreen(
        AccountOperationRequester(),
        EmptyDestinationsNavigator,
        viewModel = hiltViewModel())
}
