/*
 * Logs the seconds left, then emits them in a viewModelScope coroutine so plain callers return
 * immediately; clearing the ViewModel cancels it.
 */
package com.belderix.mx_module_account_system

import androidx.lifecycle.viewModelScope
import com.belderix.mx_lib_utils.log.LogUtil
import kotlinx.coroutines.launch

fun AccountSystemViewModel.resendMsmCodeCountdown(
    secondsLeft: Int,
) {
    LogUtil.d(
        "AccountSystemViewModel",
        "resendMsmCodeCountdown: it = $secondsLeft"
    )
    viewModelScope.launch {
        emitResendCountDown(secondsLeft)
    }
}
