/*
 * Draws snackbar messages with the shared PWSnackbarLayout.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import com.jalrano.philipswater.pw_lib_basecompose.PWSnackbarLayout

/**
 * Only the message is passed on, so the SnackbarData action label is never shown.
 */
internal val LoginScreenSnackbar: @Composable (SnackbarData) -> Unit = {
    PWSnackbarLayout(
        snackbarText = it.message
    )
}
