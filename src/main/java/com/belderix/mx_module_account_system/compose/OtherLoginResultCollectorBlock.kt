/*
 * Connects the view model's mOtherLoginResult flow to an OtherLoginResultCollector, so results
 * with code -1 surface as snackbars while execute suspends collecting.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.belderix.mx_module_account_system.AccountSystemViewModel

class OtherLoginResultCollectorBlock(
    private val viewModel: AccountSystemViewModel,
    private val snackbarHostState: MutableState<SnackbarHostState>
) {
    suspend fun execute() {
        viewModel.mOtherLoginResult.collect(OtherLoginResultCollector(snackbarHostState))
    }
}
