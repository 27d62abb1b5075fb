package com.belderix.mx_module_account_system

/**
 * This overload takes no value and emits no countdown.
 */
fun AccountSystemViewModel.resendMsmCodeCountdown() {
    // Intentionally does nothing.
}
