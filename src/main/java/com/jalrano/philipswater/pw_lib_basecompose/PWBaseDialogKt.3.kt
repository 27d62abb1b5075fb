package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.belderix.mx_lib_res.R

/**
 * 删除房间弹窗
 */
@Composable
fun DeleteRoomDialog(
    isShow: MutableState<Boolean>,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // The dialog is composed only while isShow is true. Every close path sets it back to false
    // before running the caller's callback, so the dialog leaves on the next recomposition.
    if (isShow.value) {
        PWBaseDialog(
            onDismiss = {
                isShow.value = false
                onConfirm()
            }
        ) {
            // Each button first clears isShow and then runs its callback. A callback that sets
            // isShow to true again will reopen the dialog.
            DisplayMsgContentDialogLayout(
                title = stringResource(id = R.string.delelte_room_dialog_title),
                content = stringResource(id = R.string.delelte_room_dialog_content),
                cancel = stringResource(id = R.string.cancel),
                confirm = stringResource(id = R.string.delete),
                onCancel = {
                    isShow.value = false
                    onCancel()
                },
                onConfirm = {
                    isShow.value = false
                    onConfirm()
                })
        }
    }
}

/**
 * 设备未绑定SN弹窗
 */
@Composable
fun DeviceBindSNDialog(
    isShow: MutableState<Boolean>,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // This works the same way as DeleteRoomDialog. The caller owns isShow, and the dialog sets it
    // only to false.
    if (isShow.value) {
        PWBaseDialog(
            onDismiss = {
                isShow.value = false
                onConfirm()
            }
        ) {
            // The cancel slot shows the decline-binding text and leads to onCancel. The confirm
            // slot shows the go-to-bind text and leads to onConfirm.
            DisplayMsgContentDialogLayout(
                title = stringResource(id = R.string.app_notice_dialog_title),
                content = stringResource(id = R.string.unbind_sn_code_content),
                cancel = stringResource(id = R.string.go_to_bind_deny),
                confirm = stringResource(id = R.string.go_to_bind),
                onCancel = {
                    isShow.value = false
                    onCancel()
                },
                onConfirm = {
                    isShow.value = false
                    onConfirm()
                })
        }
    }
}

/**
 * 设备解绑账号
 */
@Preview
@Composable
fun DeviceUnbindAccountDialog(
    isShow: MutableState<Boolean> = remember { mutableStateOf(false) },
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // The default isShow is a remembered false, so a preview with no arguments draws nothing until
    // the state is set to true.
    if (isShow.value) {
        // The "go to unbind" button sits in the cancel slot, but it still runs the caller's
        // onConfirm.
        PWBaseDialog(
            onDismiss = {
                isShow.value = false
                onConfirm()
            }
        ) {
            // The button labels are swapped here, so the callbacks are swapped too.
            DisplayMsgContentDialogLayout(
                title = stringResource(id = R.string.unbind_account_title),
                content = stringResource(id = R.string.unbind_account_content),
                cancel = stringResource(id = R.string.go_to_unbind),
                confirm = stringResource(id = R.string.cancel),
                contentAlign = TextAlign.Center,
                onCancel = {
                    isShow.value = false
                    onConfirm()
                },
                onConfirm = {
                    isShow.value = false
                    onCancel()
                })
        }
    }
}
