/*
 * Connects the view model's loginResult flow to a LoginResultCollector, built from the held error
 * strings, activity and snackbar state.
 */
package com.belderix.mx_module_account_system.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.belderix.mx_module_account_system.AccountSystemViewModel

class LoginResultCollectorBlock(
    private val viewModel: AccountSystemViewModel,
    private val parameterError: String,
    private val loginResultParameterError: String,
    private val context: AppCompatActivity,
    private val snackbarHostState: MutableState<SnackbarHostState>
) {
    /**
     * collect suspends until the flow ends or the coroutine is cancelled, so code after execute in
     * the same coroutine waits.
     */
    suspend fun execute() {
        viewModel.loginResult.collect(
            LoginResultCollector(
                parameterError,
                loginResultParameterError,
                context,
                snackbarHostState
            )
        )
    }
}
