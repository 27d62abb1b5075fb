/*
 * Handles third-party login results by showing each message in a snackbar. Code 1201 sets the
 * shared mIsThirdLogin flag on AccountSystemViewModel. If extra data is also present, it opens the
 * register screen with that data as a ThirdLoginReq.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_lib_base.bean.base.ThirdLoginReq
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.compose.destinations.RegisterScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.FlowCollector

class ThirdLoginResultCollector(
    private val navigator: DestinationsNavigator,
    private val snackbarHostState: MutableState<SnackbarHostState>
) :
    FlowCollector<NetworkBasicResult> {
    override suspend fun emit(value: NetworkBasicResult) {
        showPWSnackbar(snackbarHostState.value, value.message ?: "")
        value.code?.let {
            // Code 1201 passes the third-party login data on to registration
            if (it == 1201) {
                // The flag is set through the class name, not an instance, and it is set even when
                // extraData is null and no navigation follows.
                AccountSystemViewModel.mIsThirdLogin = true
                if (value.extraData != null) {
                    // The cast throws ClassCastException if extraData is not a ThirdLoginReq.
                    navigator.navigate(RegisterScreenDestination(value.extraData as ThirdLoginReq))
                }
            }
        }
    }
}
