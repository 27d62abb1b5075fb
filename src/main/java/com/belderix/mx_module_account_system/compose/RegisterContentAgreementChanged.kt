/*
 * Callback that copies the agreement checkbox's new checked value into the boolean state it was
 * given.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.runtime.MutableState

internal class RegisterContentAgreementChanged(private val isChecked: MutableState<Boolean>)
    : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        isChecked.value = checked
    }
}
