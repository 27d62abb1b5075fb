package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.belderix.mx_lib_res.R

/**
 * 置顶 Dialog
 */
@Composable
fun TopDialog(onDismissRequest: () -> Unit, dialogContentLayout: @Composable () -> Unit) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The box fills the whole dialog window and pins content to the top start, which is what
        // keeps it at the top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            dialogContentLayout()
        }
    }
}

/**
 * 账号到期对话框
 */
@Composable
fun UserLogoutNoticeDialog(
    isShow: State<Boolean>, function: () -> Unit = {}
) {
    // Nothing is composed while the state is false; reading the value here makes the dialog show
    // or hide on each change.
    if (isShow.value) {
        PWBaseDialog({ function() }, dialogContentLayout = {
            DisplayMsgContentNoticeLayout(
                stringResource(R.string.app_notice_dialog_title),
                stringResource(R.string.token_expires),
                stringResource(R.string.got_it),
                { function() }
            )
        })
    }
}

/**
 * Wi-Fi 选择错误提示对话框
 */
@Composable
fun WiFiSelectedWrongDialog(onDeniedClick: () -> Unit, onAcceptedClick: () -> Unit) {
    // Dismissing from outside the dialog or with back runs the same callback as the cancel button.
    PWBaseDialog({ onDeniedClick() }, dialogContentLayout = {
        DisplayMsgContentDialogLayout(
            stringResource(R.string.wrong_wifi_dialog_title),
            stringResource(R.string.wrong_wifi_dialog_content),
            stringResource(R.string.cancel),
            stringResource(R.string.go_to_connect),
            onAcceptedClick = { onAcceptedClick() },
            onDeniedClick = { onDeniedClick() }
        )
    })
}

@Preview
@Composable
fun WiFiSelectedWrongDialogPreview() {
    WiFiSelectedWrongDialog({}, {})
}
