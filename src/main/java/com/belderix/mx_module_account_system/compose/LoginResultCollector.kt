/*
 * Turns each login result from a flow into user feedback. When a message is present, it is shown
 * in a snackbar, and a message containing parameterError is swapped for loginResultParameterError.
 * A result with code 0 then closes the activity.
 */
package com.belderix.mx_module_account_system.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_lib_http.NetworkBasicResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class LoginResultCollector(
    private val parameterError: String,
    private val loginResultParameterError: String,
    private val context: AppCompatActivity,
    private val snackbarHostState: MutableState<SnackbarHostState>
) :
    FlowCollector<NetworkBasicResult?> {
    override suspend fun emit(value: NetworkBasicResult?) {
        if (null != value?.message) {
            showPWSnackbar(
                snackbarHostState.value,
                (if (value.message.toString()
                        .contains(parameterError)
                ) loginResultParameterError else value.message) ?: ""
            )
        }
        // A null value, a null code or any code other than 0 leaves the activity open.
        value?.code?.let {
            if (it == 0) {
                // The snackbar call comes before the 500 ms wait, so it runs before finish.
                delay(500)
                context.finish()
            }
        }
    }
}
