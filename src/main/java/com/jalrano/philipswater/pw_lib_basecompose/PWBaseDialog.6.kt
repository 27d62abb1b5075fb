package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import com.belderix.mx_lib_res.R

/**
 * 添加新房间名称弹窗
 */
@Composable
fun PWAddRoomNameDialog(
    isShow: MutableState<Boolean>,
    placeHolderText: MutableState<String>,
    title: String = stringResource(id = R.string.add_new_room),
    onAcceptedClick: () -> Unit,
    onDeniedClick: () -> Unit,
    onValueChange: (String) -> Unit
) {
    // Nothing is composed while isShow is false, so the remembered focus manager is dropped and
    // taken fresh on each showing.
    if (isShow.value) {
        val manager = LocalFocusManager.current
        // Holds the focus manager of the dialog window once its content is composed
        val focusManagerState = remember { mutableStateOf(manager) }
        // Closing through the system dismiss path (back press or tap outside) only calls
        // onDeniedClick and leaves isShow true, so hiding the dialog is up to the caller; the
        // button actions below reset isShow themselves.
        val dismissDialogAction: () -> Unit = {
            onDeniedClick()
            focusManagerState.value.clearFocus(true)
        }
        // The content lambda swaps in the dialog window's own focus manager, because a Dialog gets
        // a separate window and the outer manager cannot clear focus from its text field.
        PWBaseDialog(
            onDismissRequest = dismissDialogAction,
            dialogContentLayout = {
                focusManagerState.value = LocalFocusManager.current
                val addNewRoomHint = stringResource(id = R.string.add_new_room_name)
                val onAcceptedClickAction: () -> Unit = {
                    isShow.value = false
                    onAcceptedClick()
                }
                val onDismissClickAction: () -> Unit = {
                    isShow.value = false
                    onDeniedClick()
                }
                val clearFocuseAction: () -> Unit = {
                    focusManagerState.value.clearFocus(true)
                }
                ModifyNameDialogLayout(
                    true,
                    placeHolderText,
                    title,
                    addNewRoomHint,
                    onAcceptedClickAction,
                    onDismissClickAction,
                    clearFocuseAction,
                    onValueChange
                )
            }
        )
    }
}

/**
 * 基础弹窗布局
 */
@Composable
fun PWBaseDialog(
    onDismissRequest: () -> Unit,
    dialogContentLayout: @Composable () -> Unit
) {
    // The wrapper lambda calls onDismissRequest at the moment of dismissal, so it always uses the
    // latest callback.
    Dialog(
        onDismissRequest = { onDismissRequest() }
    ) {
        dialogContentLayout()
    }
}
