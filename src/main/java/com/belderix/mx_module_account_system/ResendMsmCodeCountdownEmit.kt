/*
 * Forwards the seconds left to mResendCountDown for observers of the countdown.
 */
package com.belderix.mx_module_account_system

suspend fun AccountSystemViewModel.emitResendCountDown(
    secondsLeft: Int
) {
    mResendCountDown.emit(secondsLeft)
}
