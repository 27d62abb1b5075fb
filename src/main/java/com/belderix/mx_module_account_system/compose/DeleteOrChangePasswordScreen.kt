/*
 * Lets a signed-in user confirm their identity by phone or email before changing the password or
 * deleting the account. DeleteOrChangePasswordScreen holds the state and wraps
 * DeleteAccountContent. DeleteAccountContent picks its title, picture and heading from the
 * request's captchaType, and shows one button for each contact the user has bound. A button tap
 * writes the chosen account into the shared AccountOperationRequester, stores it as pending and
 * opens BlockPuzzleDialog. Confirming the puzzle sends the request and the puzzle result to
 * getVerifyCode. A collector on mOtpCodeRequestResult then either navigates to code verification
 * or shows the error in a snackbar.
 */
package com.belderix.mx_module_account_system.compose

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWBigButton
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues30
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_base.enum_type.CaptchaTypeEnum
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.R
import com.belderix.mx_module_account_system.compose.destinations.CodeVerificationScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Log tag for the debug messages written by DeleteOrChangePasswordScreen.
 */
private const val TAG = "DeleteOrChangePassword"

/**
 * changePassword or deleteAccount
 */
@Composable
fun DeleteAccountContent(snackbarHostState: SnackbarHostState, accountOperation: AccountOperationRequester, onNavigateToNext: (Boolean)-> Unit, onBackClick: () -> Unit) {
    // This runs on every recomposition and writes the captcha type of the request to the error log.
    Log.e(
        "xwk",
        "captchaType = ${accountOperation.captchaType}"
    )
    // Only CHANGE_PASSWORD selects the password texts, and any other captcha type falls through to
    // the delete-account title.
    val title = if (accountOperation.captchaType == CaptchaTypeEnum.CHANGE_PASSWORD) {
        stringResource(R.string.change_password)
    } else {
        stringResource(R.string.write_off)
    }

    //默认注销账号
    val pagePicture = if (accountOperation.captchaType == CaptchaTypeEnum.CHANGE_PASSWORD) {
        "password_change_picture.svg"
    } else {
        "delete_account_picture.svg"
    }

    //默认注销账号
    val pageContentTitle = if (accountOperation.captchaType == CaptchaTypeEnum.CHANGE_PASSWORD) {
        // The heading uses the same captchaType test as the title and picture, so all three always
        // match.
        stringResource(R.string.password_verify)
    } else {
        stringResource(R.string.delete_account_verification)
    }
    LaunchedEffect(Unit) {
    }
    PWActionBarScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .statusBarsPadding(),
        snackbarHostState = snackbarHostState,
        title = title,
        onBack = onBackClick,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(38.dp))
                // A 145dp square image whose SVG file name was chosen above from the captcha type.
                PWSVGImage(Modifier.size(
                    145.dp
                ), svgFileName = pagePicture)

                Spacer(Modifier.height(23.dp))
                PWText(
                    text = pageContentTitle,
                    style = TextStyle(
                        fontSize = 22.sp,
                        fontWeight = FontWeight(500),
                        lineHeight = 32.sp,
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF
                    ),
                )

                Spacer(Modifier.height(20.dp))
                PWText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(startEndPaddingValues30),
                    text = stringResource(R.string.delete_account_verification_hint),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 22.4.sp,
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF
                    ),
                    textAlign = TextAlign.Start
                )

            }
        },
        bottomBar = {
            PWColumn(
                modifier = Modifier
                    .padding(bottom = 30.dp)
                    .fillMaxWidth()
                    .padding(startEndPaddingValues17)
            ) {
                // A contact counts as bound when its display form is non-empty, and both values
                // are read again on each composition of the bottom bar. If neither is bound, no
                // button appears and the user can only go back.
                val isBindPhone = DataStoreUtils.getPhoneNumberDisplay().isNotEmpty()
                val isBindEmail = DataStoreUtils.getEmailDisplay().isNotEmpty()
                //手机验证码
                if (isBindPhone) {
                    // The phone button passes true, which the screen turns into the stored phone
                    // number rather than the display form checked above.
                    PWBigButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(58.dp)
                            .coloredShadow(borderRadius = 12.dp, blurRadius = 5.dp)
                            .clip(roundedCornerShape12)
                            .background(MaterialTheme.colorScheme.onBackground),
                        buttonText = stringResource(R.string.verify_by_phone),
                        style = TextStyle(
                            fontSize = 17.sp,
                            fontWeight = FontWeight(500),
                            color =  MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        ),
                        onBtnClick = {
                            onNavigateToNext(true)
                        },
                    )
                }

                // The two checks are independent, so a user with both contacts bound sees two
                // buttons, phone first.
                if (isBindEmail) {
                    PWBigButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(58.dp)
                            .coloredShadow(borderRadius = 12.dp, blurRadius = 5.dp)
                            .clip(roundedCornerShape12)
                            .background(MaterialTheme.colorScheme.onBackground),
                        buttonText = stringResource(R.string.verify_by_email),
                        style = TextStyle(
                            fontSize = 17.sp,
                            fontWeight = FontWeight(500),
                            color =  MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        ),
                        onBtnClick = {
                            onNavigateToNext(false)
                        },
                    )
                }
            }
        }
    )
}

/**
 * Preview with a fresh snackbar host, a default-constructed request and no-op callbacks. Which
 * buttons appear depends on whatever DataStoreUtils holds at preview time.
 */
@Preview
@Composable
fun DeleteAccountContentPreview() {
    // Remembered so the same host state survives recomposition.
    val snackbarHost = remember {
        mutableStateOf(SnackbarHostState())
    }
    DeleteAccountContent(snackbarHostState = snackbarHost.value, accountOperation = AccountOperationRequester(), {}, {})
}

/**
 * accountOperation is the screen's navigation argument, and this same instance is passed on to
 * CodeVerificationScreenDestination.
 */
@Destination()
@Composable
fun DeleteOrChangePasswordScreen(
    deviceNavigator: DestinationsNavigator,
    accountSystemVM: AccountSystemViewModel,
    accountOperation: AccountOperationRequester
) {

    // Remembered so the content's scaffold and the result collector below share one host and the
    // snackbars appear on this screen.
    val snackbarHostState = remember {
        mutableStateOf(SnackbarHostState())
    }

    // showBlockPuzzleDel and pendingAccountOpDel are always set together by a button tap. The flag
    // shows the puzzle, and the pending request waits for its result.
    var showBlockPuzzleDel by remember { mutableStateOf(false)}
    var pendingAccountOpDel by remember { mutableStateOf<AccountOperationRequester?>(null)}

    if (showBlockPuzzleDel) {
        // This state is remembered only while the if branch is composed, so it starts as true
        // again each time the dialog reopens.
        val blockPuzzleShown = remember { mutableStateOf(true) }
        BlockPuzzleDialog(
            visible = blockPuzzleShown,
            humanityRepo = accountSystemVM.humanityRepo,
            onConfirm = {
                verification ->
                showBlockPuzzleDel = false
                pendingAccountOpDel?.let {
                    // Sends the request with the account already filled in by the tap, plus the
                    // puzzle result. The pending request is then cleared, so a second confirm
                    // sends nothing. Dismissing only hides the dialog, and the next tap overwrites
                    // the pending value anyway.
                    accountSystemVM.getVerifyCode(it, verification)
                }
                pendingAccountOpDel = null
            },
            onDismiss = {
                showBlockPuzzleDel = false
            }
        )
    }
    // Runs on every recomposition, not just once.
    Log.d(
            TAG,
            "DeleteOrChangePasswordScreen: accountOperation = $accountOperation"
        )
    // With a Unit key, collection starts once when the screen enters composition and is cancelled
    // when it leaves. Results are therefore handled only while this screen is shown.
    LaunchedEffect(Unit) {

        accountSystemVM.mOtpCodeRequestResult.collect {
            when (it.code) {
                // A code of 0 means the code request succeeded. For example, if the user taps
                // email, account becomes getEmail(), the puzzle confirms, getVerifyCode reports 0,
                // and the app moves to code verification with that request.
                0 -> {
                    deviceNavigator.navigate(
                        CodeVerificationScreenDestination(
                            accountOperation
                        )
                    )

                }
                else -> {
                    // Any nonzero code shows the server message, or an empty snackbar when the
                    // message is null.
                    snackbarHostState.value.showPWSnackbar(it.message ?: "")
                }
            }
        }
    }

    DisposableEffect(Unit) {
        onDispose {
        }
    }

    // The callback changes accountOperation.account on the shared object itself, which is how the
    // later navigation call carries the chosen account without passing it separately.
    DeleteAccountContent(
       snackbarHostState = snackbarHostState.value, accountOperation = accountOperation, onNavigateToNext = {
           isPhone ->
           //验证码验证
           val account = if (isPhone) DataStoreUtils.getPhoneNumber() else DataStoreUtils.getEmail()
           accountOperation.account = account

           Log.d(TAG, "DeleteOrChangePasswordScreen: account = $account")

           pendingAccountOpDel = accountOperation
           showBlockPuzzleDel = true
       }, onBackClick = {
           deviceNavigator.navigateUp()
       }
    )

}
