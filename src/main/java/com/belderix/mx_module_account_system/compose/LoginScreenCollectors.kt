package com.belderix.mx_module_account_system.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/** The log-in screen's four collectors: each suspends for as long as the screen collects. */
internal suspend fun AccountSystemViewModel.loginResult(
    parameterError: String, loginParameterError: String, activity: AppCompatActivity,
    snackbarHostState: MutableState<SnackbarHostState>
) = LoginResultCollectorBlock(this, parameterError, loginParameterError, activity, snackbarHostState).execute()

/** A third-party account that is not bound yet goes on to registration. */
internal suspend fun AccountSystemViewModel.loginNavigate(
    navigator: DestinationsNavigator, snackbarHostState: MutableState<SnackbarHostState>
) = ThirdLoginResultCollectorBlock(this, navigator, snackbarHostState).execute()

/** A third-party sign-in that failed (no app, not authorized). */
internal suspend fun AccountSystemViewModel.collectOtherLoginResult(snackbarHostState: MutableState<SnackbarHostState>) =
    OtherLoginResultCollectorBlock(this, snackbarHostState).execute()

/** What the server says to a code request. */
internal suspend fun AccountSystemViewModel.collectOtpCodeRequestResult(snackbarHostState: MutableState<SnackbarHostState>) =
    OtpCodeResultCollectorBlock(this, snackbarHostState).execute()
