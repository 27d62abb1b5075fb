package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.belderix.mx_lib_res.R
import com.belderix.mx_lib_utils.util.CommentPushBean
import com.belderix.mx_lib_utils.util.DeviceUnbindNoticeContent

/**
 * Shows the notice content followed by its suffix while isShow is true and both are non-empty.
 */
@Composable
fun AppNoticeDialog(
    isShow: MutableState<Boolean>,
    noticeContent: State<DeviceUnbindNoticeContent?>,
    function: () -> Unit = {}
) {
    // Both strings must be non-empty, so the `!!` reads below cannot throw while this branch is
    // composed; clearing isShow removes the dialog on the next recomposition.
    if (!noticeContent.value?.noticeContent.isNullOrEmpty() && !noticeContent.value?.noticeContentSuffix.isNullOrEmpty() && isShow.value) {
        // Dismissing from outside hides the dialog and runs the callback, the same as pressing the
        // confirm button.
        PWBaseDialog({
            isShow.value = false
            function()
        }) {
            DisplayMsgContentNoticeLayout(
                stringResource(R.string.app_notice_dialog_title),
                "${noticeContent.value!!.noticeContent}\n${noticeContent.value!!.noticeContentSuffix}",
                stringResource(R.string.got_it),
                {
                    isShow.value = false
                    function()
                }
            )
        }
    }
}

/**
 * Shows the pushed content while isShow is true and the content is non-empty.
 */
@Composable
fun AppNoticePushDialog(
    isShow: MutableState<Boolean>,
    noticeContent: State<CommentPushBean?>,
    function: () -> Unit = {}
) {
    // Only non-empty content reaches the `!!` below; a null bean or empty content shows nothing.
    if (!noticeContent.value?.content.isNullOrEmpty() && isShow.value) {
        PWBaseDialog({
            isShow.value = false
            function()
        }) {
            DisplayMsgContentNoticeLayout(
                stringResource(R.string.app_notice_dialog_title),
                noticeContent.value!!.content,
                stringResource(R.string.got_it),
                {
                    isShow.value = false
                    function()
                }
            )
        }
    }
}

@Composable
@Preview
fun BluetoothDialog() {
    // The preview starts with the dialog already visible.
    val isShowAppBTDialog = remember { mutableStateOf(true) }

    AppBluetoothPermissionDialog(
        isShowAppBTDialog,
        {},
        {},
    )
}
