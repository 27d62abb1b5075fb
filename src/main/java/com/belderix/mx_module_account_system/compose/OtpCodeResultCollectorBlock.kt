/*
 * Feeds the view model's mOtpCodeRequestResult flow into a ShowLoginMessageCollector, so the
 * message of each request result appears as a snackbar whatever its code.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.belderix.mx_module_account_system.AccountSystemViewModel

class OtpCodeResultCollectorBlock(
    private val viewModel: AccountSystemViewModel,
    private val snackbarHostState: MutableState<SnackbarHostState>
) {
    suspend fun execute() {
        viewModel.mOtpCodeRequestResult.collect(ShowLoginMessageCollector(snackbarHostState))
    }
}
