/*
 * Builds an unbind-device dialog from string resources, with both buttons wired to do-nothing
 * callbacks.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belderix.mx_lib_res.R

private object UnbindDeviceDialogContent {
    /**
     * Strings resolve at composition through stringResource; the left button is cancel and the
     * right one is unbind.
     */
    internal val instance: @Composable () -> Unit = {
        DisplayMsgContentDialogLayout(
            dialogTitle = stringResource(R.string.unbind_device_title),
            dialogContent = stringResource(R.string.unbind_device_hint),
            leftBtnText = stringResource(R.string.cancel),
            rightBtnText = stringResource(R.string.go_to_unbind),
            onLeftBtnClick = NoOpDismissAction.instance,
            onRightBtnClick = NoOpConfirmAction.instance,
        )
    }
}
