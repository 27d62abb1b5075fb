package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.belderix.mx_lib_res.R

@Composable
@Preview
public fun DeviceUnbindDialog(
    state: MutableState<Boolean> = remember {
        // The default is false, so the preview renders nothing unless a true state is passed.
        mutableStateOf(false)
    },
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // Visibility is driven only by the caller's state. Every exit path sets it to false before
    // invoking the callback, so a callback that reopens the dialog sets it back to true
    // afterwards.
    if (state.value) {
        // Dismissing (back press or outside tap) runs onConfirm, not onCancel, so dismissal counts
        // as confirmation for the caller.
        PWBaseDialog(onDismissRequest = remember(state, onConfirm){{
            state.value = false
            onConfirm.invoke()
        }}) {
            DisplayMsgContentDialogLayout(
                title = stringResource(id = R.string.unbind_device_title),
                content = stringResource(id = R.string.unbind_device_hint),
                confirm = stringResource(id = R.string.go_to_confirm),
                cancel = stringResource(id = R.string.cancel),
                textAlign = TextAlign.Center,
                onConfirm = remember(state, onConfirm){{
                    state.value = false
                    onConfirm.invoke()
                }},
                onCancel = remember(state, onCancel){{
                    state.value = false
                    onCancel.invoke()
                }},
            )
        }
    }
}

@Composable
public fun DeviceUnbindUserDialog(
    isShow: MutableState<Boolean>,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    if (isShow.value) {
        // As with DeviceUnbindDialog, dismissal is routed to onConfirm.
        PWBaseDialog(onDismissRequest = remember(isShow, onConfirm){{
            isShow.value = false
            onConfirm.invoke()
        }}) {
            DisplayMsgContentDialogLayout(
                title = stringResource(id = R.string.unbind_device_user_title),
                content = stringResource(id = R.string.unbind_device_user_content),
                confirm = stringResource(id = R.string.go_to_confirm),
                cancel = stringResource(id = R.string.cancel),
                onConfirm = remember(isShow, onConfirm){{
                    isShow.value = false
                    onConfirm.invoke()
                }},
                onCancel = remember(isShow, onCancel){{
                    isShow.value = false
                    onCancel.invoke()
                }},
            )
        }
    }
}

@Composable
public fun DeviceUnbindUserFinishNoticeDialog(
    isShow: MutableState<Boolean>,
    content: String = "",
    onConfirm: () -> Unit = {},
) {
    if (isShow.value) {
        // This notice has no cancel path, so dismissal and the button both run onConfirm.
        PWBaseDialog(onDismissRequest = remember(isShow, onConfirm){{
            isShow.value = false
            onConfirm.invoke()
        }}) {
            DisplayMsgContentNoticeLayout(stringResource(id = R.string.app_notice_dialog_title),
                stringResource(id = R.string.unbind_device_user_finish_content) + content,
                stringResource(id = R.string.got_it),
                remember(isShow, onConfirm){{
                    isShow.value = false
                    onConfirm.invoke()
                }}
            )
        }
    }
}
