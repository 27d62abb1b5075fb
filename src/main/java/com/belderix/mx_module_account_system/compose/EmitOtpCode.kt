package com.belderix.mx_module_account_system.compose

import com.belderix.mx_module_account_system.AccountSystemViewModel

/**
 * Publishes the entered OTP code to the view model.
 */
suspend fun emitOtpCode(viewModel: AccountSystemViewModel, code : String){
    // Suspends until the flow accepts the code.
    viewModel.mOtpCode.emit(code)
}
