/*
 * Callback that requests a verification code for the current account text. It makes no request
 * while that text is empty, and it shows no message in that case.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.runtime.MutableState

internal class BindAccountContentRequestCode(private val getVerifyCode: (String) -> Unit,
    private val inputAccountDelegate: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (inputAccountDelegate.value.isNotEmpty()) {
            getVerifyCode(inputAccountDelegate.value)
        }
    }
}
