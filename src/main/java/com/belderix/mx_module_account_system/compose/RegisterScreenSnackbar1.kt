/*
 * Draws snackbar messages with the shared PWSnackbarLayout.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import com.jalrano.philipswater.pw_lib_basecompose.PWSnackbarLayout

/**
 * Only the message text of the SnackbarData is used.
 */
internal val RegisterScreenSnackbar1: @Composable (SnackbarData) -> Unit = {
    PWSnackbarLayout(snackbarText = it.message)
}
