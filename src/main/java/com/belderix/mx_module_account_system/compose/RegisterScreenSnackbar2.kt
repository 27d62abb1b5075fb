package com.belderix.mx_module_account_system.compose

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import com.jalrano.philipswater.pw_lib_basecompose.PWSnackbarLayout

/** 注册页面的第二个自定义消息条 */
internal val RegisterScreenSnackbar2: @Composable (SnackbarData) -> Unit = {
    PWSnackbarLayout(snackbarText = it.message)
}
