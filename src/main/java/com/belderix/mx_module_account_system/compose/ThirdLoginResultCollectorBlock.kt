/*
 * Connects the view model's mThirdLoginResult flow to a ThirdLoginResultCollector and hands it the
 * navigator, so a 1201 result can lead to registration.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class ThirdLoginResultCollectorBlock(
    private val viewModel: AccountSystemViewModel,
    private val navigator: DestinationsNavigator,
    private val snackbarHostState: MutableState<SnackbarHostState>
) {
    /**
     * This suspends for as long as collection runs, so later work in the same coroutine waits
     * until it ends.
     */
    suspend fun execute() {
        viewModel.mThirdLoginResult.collect(
            ThirdLoginResultCollector(
                navigator,
                snackbarHostState
            )
        )
    }
}
