/*
 * Builds the password-setting screen, where the user types a password twice and submits it, and
 * reacts to the results the view model publishes afterwards. PasswordSettingScreen collects the
 * set-password, reset-password and registration result flows of AccountSystemViewModel and shows
 * each message in a snackbar. When a reset or registration returns code 0, it pops three
 * destinations; after registration it also opens the home activity in a new task.
 * PasswordSettingScreenContent keeps both entries in trimmed state and checks them. Only a valid
 * password reaches the callback, which stores it in the AccountOperationRequester and dispatches
 * by captcha type.
 */
package com.belderix.mx_module_account_system.compose

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBar
import com.jalrano.philipswater.pw_lib_basecompose.PWPasswordTextField
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWTextBaseButton
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues30
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_base.enum_type.CaptchaTypeEnum
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.R
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import kotlinx.coroutines.launch

private const val TAG = "PasswordSettingScreen"

/**
 * 密码设置界面
 * 需要保存第一次输入的密码，
 * 且判断两次是否相同
 */
@Composable
fun PasswordSettingScreen(
    accountOperation: AccountOperationRequester,
    navigator: DestinationsNavigator,
    viewModel: AccountSystemViewModel,
) {
    /**
     * 消息提示框状态
     */
    val snackbarHostState = remember { mutableStateOf(SnackbarHostState()) }
    /**
     * 上下文对象
     */
    val context = LocalContext.current as AppCompatActivity

    // This scope is tied to the composition, so the collectors launched in it are cancelled when
    // the screen leaves composition.
    val composableScope = rememberCoroutineScope()

    Log.d(TAG, "PasswordSettingScreen: context.javaClass = ${context.javaClass}")


    // Keying on Unit runs this block once each time the screen enters composition, so
    // recomposition does not subscribe the collectors again.
    LaunchedEffect(Unit) {
        // Each flow gets its own coroutine because collect suspends; collecting the flows one
        // after another in a single coroutine would never get past the first.
        composableScope.launch {
            // A set-password result only shows its message; it never navigates.
            viewModel.mSetPasswordResult.collect {
                it.message?.let { message -> snackbarHostState.value.showPWSnackbar(message) }
            }
        }

        composableScope.launch {
            viewModel.mResetPasswordResult.collect {
                it.message?.let { message -> snackbarHostState.value.showPWSnackbar(message) }

                // A non-zero code counts as a failure: the message has already been shown and the
                // user stays on this screen to retry.
                if (it.code != 0)
                    return@collect

                // On success, three back-stack entries are popped, so the user lands three
                // destinations above this one.
                composableScope.launch {
                    navigator.navigateUp()
                    navigator.navigateUp()
                    navigator.navigateUp()
                }
            }
        }

        composableScope.launch {
            // Registration has the same success and failure handling as reset, plus the switch to
            // the home activity below.
            viewModel.mUserRegisterResult.collect {
                it.message?.let { message -> snackbarHostState.value.showPWSnackbar(message) }
                if (it.code != 0)
                    return@collect
                composableScope.launch {
                    navigator.navigateUp()
                    navigator.navigateUp()
                    navigator.navigateUp()

                    // NEW_TASK together with CLEAR_TASK starts HomeActivity as the root of a fresh
                    // task and drops the existing activities; finish() then closes the host
                    // activity itself.
                    MXRouterManager.getInstance().build("/mx_module_home/HomeActivity")
                        .navigation(context, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    context.finish()
                }
            }
        }
    }


    // A CHANGE_PASSWORD captcha type hides the logo in the content; every other type shows it.
    PasswordSettingScreenContent(
        navigator = navigator,
        isChangePassword = (accountOperation.captchaType == CaptchaTypeEnum.CHANGE_PASSWORD),
        snackbarHostState = snackbarHostState.value,
    ) {
        // The password is written into the shared requester, so the view model gets it together
        // with the captcha type and the other fields already gathered.
        accountOperation.password = it
        // For example, REGISTER calls userRegister, whose outcome arrives on mUserRegisterResult
        // above; FORGET calls resetPassword, which is answered on mResetPasswordResult.
        when (accountOperation.captchaType) {
            CaptchaTypeEnum.REGISTER, CaptchaTypeEnum.THIRD_LOGIN -> {
                viewModel.userRegister(accountOperation)
            }
            CaptchaTypeEnum.FORGET, CaptchaTypeEnum.CHANGE_PASSWORD -> {
                viewModel.resetPassword(accountOperation)
            }
            else -> {
                // Any other captcha type is only logged, and no request is sent.
                Log.e(TAG, "PasswordSettingScreen: it should not happen ")
            }
        }

    }
}

@Preview
@Composable
fun PasswordSettingScreenContentPreview() {
    // The preview uses a no-op navigator and an empty callback, and sets isChangePassword to true,
    // so it renders without the logo.
    PasswordSettingScreenContent(
        navigator = EmptyDestinationsNavigator,
        isChangePassword = true,
        snackbarHostState = SnackbarHostState(),
    ) {
    }
}

/**
 * [TAG] PasswordSettingScreen() 设置密码界面的内容
 *
 * @param [navigator] , 导航栈管理器
 * @param [isChangePassword] , 是否是修改密码
 * @param [snackbarHostState] , 消息 Toast
 * @param [onPasswordSet] , 设置密码回调
 */
@Composable
fun PasswordSettingScreenContent(
    navigator: DestinationsNavigator,
    isChangePassword: Boolean,
    snackbarHostState: SnackbarHostState,
    onPasswordSet: (password: String) -> Unit,
) {
    // 第一次密码状态
    val firstPassword = remember {
        // Remembered across recompositions and starts empty, so pressing confirm before typing
        // compares two empty strings.
        mutableStateOf("")
    }
    // 第二次密码状态
    val secondPassword = remember {
        mutableStateOf("")
    }
    // 准备文案
    val passwordNotSame = stringResource(id = R.string.password_not_same)
    // The strings are resolved here because stringResource is a composable call and cannot run
    // inside the non-composable click lambda.
    val passwordRule = stringResource(id = R.string.password_rule)
    val composableScope = rememberCoroutineScope()
    // 设置界面的内容
    PWScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.pwAppColors.colorFFFFFFTo18181A)
            .statusBarsPadding(),
        snackbarHostState = snackbarHostState
        , backgroundColor = MaterialTheme.pwAppColors.colorFFFFFFTo18181A
        , topBar = {}
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(color = MaterialTheme.pwAppColors.colorFFFFFFTo18181A)
                .padding(startEndPaddingValues30),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The left button pops only this destination, unlike the three-step pop after a
            // successful request.
            PWActionBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(color = MaterialTheme.pwAppColors.colorFFFFFFTo18181A),
                onLeftBtnClick = {
                    navigator.navigateUp()
                },
                middleText = stringResource(id = R.string.password_setting)
            ) {

            }


            //Logo显示
            if (!isChangePassword) {
                // With the logo, the space above the first field is 35 + 60 + 45 = 140dp; without
                // it, the space is 60dp.
                Spacer(modifier = Modifier.height(35.dp))
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    PWSVGImage(
                        modifier = Modifier
                            .width(48.dp)
                            .height(60.dp),
                        svgFileName = "pw_logo.svg"
                    )
                }
                Spacer(modifier = Modifier.height(45.dp))
            } else {
                Spacer(modifier = Modifier.height(60.dp))
            }

            // Every change is trimmed, so surrounding spaces never reach the comparison or the
            // callback: "abc " and "abc" count as equal.
            PWPasswordTextField(
                placeHolderText = stringResource(id = R.string.pl_input_pass),
                onPasswordChange = {
                    firstPassword.value = it.trim()
                }
            )

            Spacer(modifier = Modifier.height(17.dp))

            PWPasswordTextField(
                placeHolderText = stringResource(id = R.string.input_password_again),
                onPasswordChange = {
                    secondPassword.value = it.trim()
                })

            Spacer(modifier = Modifier.height(20.dp))

            PWTextBaseButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(
                        color = MaterialTheme.pwAppColors.themeColor,
                        shape = roundedCornerShape12
                    ),
                btnText = stringResource(id = R.string.sure)
            ) {
                //按钮点击
                when {
                    //2次密码输入不一致
                    firstPassword.value != secondPassword.value -> {
                        // The mismatch check runs first, so the rule check below only ever sees
                        // two equal values.
                        snackbarHostState.showPWSnackbar(passwordNotSame)
                    }

                    //密码不符合规范
                    !PWUtils.isPasswordIllegal(firstPassword.value) -> {
                        // The rule message appears when PWUtils.isPasswordIllegal returns false
                        // for the first entry; because the entries are equal here, checking one is
                        // enough.
                        snackbarHostState.showPWSnackbar(passwordRule)
                    }

                    else -> {
                        // Reached only when both entries match and the rule check passes, so the
                        // callback always gets the trimmed value.
                        onPasswordSet(firstPassword.value)
                    }
                }

            }

        }
    }
}
