package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belderix.mx_lib_res.R

/**
 * Both actions are no-ops, so tapping cancel or "go to unbind" does nothing here; the strings
 * resolve only inside composition.
 */
private object UnbindDeviceDialogContent {
    internal val instance: @Composable () -> Unit = {
        DisplayMsgContentDialogLayout(
            title = stringResource(R.string.unbind_device_title),
            desc = stringResource(R.string.unbind_device_hint),
            dismissActionName = stringResource(R.string.cancel),
            confirmActionName = stringResource(R.string.go_to_unbind),
            onDismissAction = NoOpDismissAction.instance,
            onConfirmAction = NoOpConfirmAction.instance,
        )
    }
}
