package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import com.jalrano.philipswater.pw_lib_basecompose.PWSnackbarLayout

/** [PasswordSettingScreen] 的自定义消息条 */
internal val PasswordSettingScreenSnackbar: @Composable (SnackbarData) -> Unit = {
    PWSnackbarLayout(snackbarText = it.message)
}
