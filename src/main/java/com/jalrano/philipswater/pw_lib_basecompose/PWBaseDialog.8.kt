package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.belderix.mx_lib_res.R

@Composable
fun PWModifyNameDialog(
    isShow: MutableState<Boolean>,
    inputText: MutableState<String>,
    dialogTitle: String,
    onAcceptedClick: () -> Unit,
    onDeniedClick: () -> Unit,
    onValueChange: (String) -> Unit
) {
    val isShowDialog = isShow.value

    if (isShowDialog) {
        val focusManager = LocalFocusManager.current
        // The manager sits in remembered state so the remembered lambdas read whichever manager
        // was stored last, without being recreated when the content swaps in the dialog's own.
        val focusManagerWrapper =
            remember { mutableStateOf(focusManager) }

        // Dismissing only clears focus and calls onDeniedClick; it leaves isShow untouched, so
        // only the two buttons hide the dialog.
        val onDismissRequest = remember(onDeniedClick, focusManagerWrapper) {
            {
                onDeniedClick.invoke()
                // Passing true forces focus to clear even if the focused field would rather keep
                // it.
                focusManagerWrapper.value.clearFocus(true)
            }
        }

        PWBaseDialog(onDismissRequest) {
            val dialogContentTextFieldHint = stringResource(id = R.string.input_name)
            // Keep the focus manager of the dialog content so focus can be cleared on dismiss.
            focusManagerWrapper.value = LocalFocusManager.current

            ModifyNameDialogLayout(
                true,
                inputText,
                dialogTitle,
                dialogContentTextFieldHint,
                remember(isShow, onAcceptedClick) {
                    {
                        // The dialog is hidden before the callback runs, so the callback can set
                        // isShow back to true to reopen it.
                        isShow.value = false
                        onAcceptedClick.invoke()
                    }
                },
                remember(isShow, onDeniedClick) {
                    {
                        isShow.value = false
                        onDeniedClick.invoke()
                    }
                },
                remember(focusManagerWrapper) {
                    {
                        focusManagerWrapper.value.clearFocus()
                    }
                },
                onValueChange
            )
        }
    }
}

@Preview
@Composable
fun PWModifyNameDialogPreview() {
    // With false, nothing is composed in the preview.
    val isShow = remember { mutableStateOf(false) }

    val inputText = remember { mutableStateOf("") }
    PWModifyNameDialog(
        isShow,
        inputText,
        "",
        {},
        {},
        {}
    )
}

@Composable
fun PWProtocolDialog(
    isAgreed: MutableState<Boolean>,
    onAcceptedClick: () -> Unit,
    onDeniedClick: () -> Unit,
    privacyPolicyClick: () -> Unit,
    userAgreementClick: () -> Unit,
) {
    // The dialog shows only while isAgreed is false. Accepting, denying and dismissing all set it
    // to true, so it marks that an answer was given, not that the terms were accepted.
    if (!isAgreed.value) {
        val onDismissRequest = remember(isAgreed, onDeniedClick) {
            {
                isAgreed.value = true
                onDeniedClick.invoke()
            }
        }

        PWBaseDialog(onDismissRequest) {
            PWDialogContentLayout(
                remember(onAcceptedClick, isAgreed) {
                    {
                        isAgreed.value = true
                        onAcceptedClick.invoke()
                    }
                },
                remember(onDeniedClick, isAgreed) {
                    {
                        isAgreed.value = true
                        onDeniedClick.invoke()
                    }
                },
                privacyPolicyClick,
                userAgreementClick
            )
        }
    }
}

@Preview
@Composable
fun PWProtocolDialogPreview() {
    PWProtocolDialog(
        remember {
            // Starting at true means the dialog is not composed in this preview.
            mutableStateOf(true)
        },
        {},
        {},
        {},
        {},
    )
}

@Preview
@Composable
fun PreviewAppLoadingDialog() {
    AppLoadingDialog(remember { mutableStateOf(false) })
}
