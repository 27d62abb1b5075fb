package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import com.belderix.mx_lib_res.R
import com.belderix.mx_lib_utils.util.DataStoreUtils

/**
 * Shown only while isShow is true; every remembered value below is lost when it turns false.
 */
@Composable
fun PWH5PanelDebugDialog(
    isShow: MutableState<Boolean>,
    onDeniedClick: () -> Unit,
    onAcceptedClick: (String) -> Unit
) {


    if (isShow.value) {
        val debugUrlCache = DataStoreUtils.getDebugUrlCache()
        // Keyed on the cached value, so if the stored debug URL changes while the dialog is open,
        // the field resets to the new value.
        val url = remember(debugUrlCache) {
            mutableStateOf(debugUrlCache)
        }
        // Typed input starts empty each time the dialog is shown, because this state leaves
        // composition whenever isShow turns false.
        val content = remember { mutableStateOf("") }
        val onDismiss = remember(isShow,onDeniedClick) {
            {
                // Hiding happens before the callback, so the dialog is already closed when
                // onDeniedClick runs.
                isShow.value = false
                onDeniedClick()
            }
        }
        PWBaseDialog(
            onDismiss,
            dialogContentLayout = {
                DebugUrlDialogContent(
                    false,
                    urlString = url,
                    inputUrl = content,
                    text_input_h5_debug_dialog_title = stringResource(R.string.input_h5_debug_dialog_title),
                    text_input_h5_debug_url_hint = stringResource(R.string.input_h5_debug_url_hint),
                    onAcceptedClick = remember(isShow,onAcceptedClick,content) {
                        PWBaseDialogConfirmAction(isShow, onAcceptedClick, content)
                    },
                    onDeniedClick = remember(isShow,onDeniedClick) {
                        PWBaseDialogDismissAction9(isShow, onDeniedClick)
                    },
                    onValueChange = remember(content) {
                        PWBaseDialogTrimInput(content)
                    },
                    onLabelClick = remember(content){
                        PWBaseDialogSetInput(content)
                    }
                )
            })
    }
}

@Composable
fun PWModifyDeviceNameDialog(
    isShow: MutableState<Boolean>,
    placeHolderText: MutableState<String>,
    onAcceptedClick: () -> Unit,
    onDeniedClick: () -> Unit,
    onValueChange: (String) -> Unit,
) {
    if (isShow.value) {
        val focusManagerDefault = LocalFocusManager.current
        // Holds a focus manager that the dialog content replaces with its own, so clearing focus
        // acts on the dialog's window rather than the caller's.
        val focusManagerState = remember {
            mutableStateOf(focusManagerDefault)
        }
        // Keyed on onDeniedClick, so a new callback from the caller builds a new dismiss lambda
        // instead of keeping a stale one.
        val onDismiss = remember(onDeniedClick,focusManagerState) {
            {
                onDeniedClick()
                // Forced clear drops focus even from a field that would keep it, so the keyboard
                // closes on dismiss.
                focusManagerState.value.clearFocus(forcedClear = true)
            }
        }
        PWBaseDialog(
            onDismiss,
            dialogContentLayout = {
                focusManagerState.value = LocalFocusManager.current
                ModifyNameDialogLayout(
                    true,
                    placeHolderText,
                    stringResource(R.string.device_name),
                    stringResource(R.string.input_device_name_hint),
                    remember(isShow,onAcceptedClick) {
                        PWBaseDialogDismissAction11(isShow, onAcceptedClick)
                    },
                    remember(isShow,onDeniedClick) {
                        PWBaseDialogDismissAction12(isShow, onDeniedClick)
                    },
                    remember(focusManagerState) {
                        ClearFocusAction(focusManagerState)
                    },
                    onValueChange
                )
            }
        )

    }
}

@Composable
fun PWDoubleChoiceDialog(
    isShow: MutableState<Boolean>,
    text_content: String?,
    text_cancel: String,
    text_ok: String,
    onAcceptedClick: () -> Unit,
    onDeniedClick: () -> Unit,
) {
    if (isShow.value) {
        // The dismiss lambda does nothing, so tapping outside or pressing back leaves this dialog
        // open; only the two buttons can act.
        PWBaseDialog(remember { {} }, dialogContentLayout = {
            ContentLayout(
                text_content,
                text_cancel,
                text_ok,
                onAcceptedClick,
                onDeniedClick
            )
        })
    }
}

@Composable
fun PWDoubleChoiceDialog2(
    isShow: MutableState<Boolean>,
    title: String?,
    content: String,
    negative: String?,
    positive: String,
    onAcceptedClick: () -> Unit,
    onDeniedClick: () -> Unit,
) {
    if (isShow.value) {
        // Same as above: outside taps and back do not close this dialog.
        PWBaseDialog(remember { {} }, dialogContentLayout = {
            DialogV2(
                title = title,
                content = content,
                text_cancel = negative,
                text_ok = positive,
                onAcceptedClick = onAcceptedClick,
                onDeniedClick = onDeniedClick,
            )
        })
    }
}
