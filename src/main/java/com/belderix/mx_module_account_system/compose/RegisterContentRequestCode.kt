/*
 * Register-screen callback that checks two conditions before it passes the account to
 * getVerifyCode: the agreement must be checked and the account must be non-empty. If a check
 * fails, it shows that check's message in the snackbar.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar

internal class RegisterContentRequestCode(private val isChecked: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val pleaseReadAgreeProtocal: String,
    private val noPhoneHint: String,
    private val getVerifyCode: (String) -> Unit,
    private val inputAccountDelegate: MutableState<String>
    ) : () -> Unit {
    override fun invoke() {
        // The agreement is checked first, so when both checks fail only the agreement message
        // appears.
        if (!isChecked.value) {
            snackbarHostState.showPWSnackbar(pleaseReadAgreeProtocal)
        } else if (inputAccountDelegate.value.isEmpty()) {
            snackbarHostState.showPWSnackbar(noPhoneHint)
        } else {
            getVerifyCode(inputAccountDelegate.value)
        }
    }
}
