/*
 * Compose dialogs for the app's prompts: Bluetooth permission, a frame-by-frame loading spinner,
 * notices, room deletion, SN binding, account unbinding, H5 debug URL entry, device renaming and
 * two-choice confirmations. Most take a caller-owned MutableState<Boolean> and compose nothing
 * while it is false. In the message and notice dialogs, both dismissal and every button set the
 * flag false before invoking the caller's callback, so the caller gets one callback per closing.
 * Each dialog wraps its content in PWBaseDialog and lays it out with a shared layout, such as
 * DisplayMsgContentDialogLayout or the title/message layouts defined here.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.animateValue
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belderix.mx_lib_res.R
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.Preview
import com.belderix.mx_lib_utils.util.CommentPushBean
import com.belderix.mx_lib_utils.util.DeviceUnbindNoticeContent
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalFocusManager
import com.belderix.mx_lib_utils.util.DataStoreUtils

/**
 * Dismissing the dialog is handled exactly like the Disallow button: the flag is cleared and
 * onDeniedClick runs. onAcceptedClick runs only from the Allow button.
 */
@Composable
fun AppBluetoothPermissionDialog(
    isShow: MutableState<Boolean>,
    onDeniedClick: () -> Unit,
    onAcceptedClick: () -> Unit
) {
    // While the flag is false the dialog leaves composition entirely; setting it true again
    // composes a fresh dialog.
    if (isShow.value) {
        PWBaseDialog(
            onDismissRequest = {
                isShow.value = false
                onDeniedClick.invoke()
            }
        ) {
            DisplayMsgContentDialogLayout(
                dialogTitle = stringResource(id = R.string.bluetooth_permission_title),
                dialogContent = stringResource(id = R.string.bluetooth_permission_content),
                leftBtnText = stringResource(id = R.string.disallow),
                rightBtnText = stringResource(id = R.string.allow),
                onLeftBtnClick = {
                    isShow.value = false
                    onDeniedClick.invoke()
                },
                onRightBtnClick = {
                    isShow.value = false
                    onAcceptedClick.invoke()
                }
            )
        }
    }
}


/**
 * The parameter type is Modifier.Companion, so the only argument a caller can pass is the bare
 * Modifier object; size(26.dp) is then applied to it.
 */
@Composable
fun AppLoadingAnimationLayout(modifier: Modifier.Companion) {
    // One pass from the first to the last image takes this long. With 9 images the animated Int
    // runs from 0 to 8 in 2000 ms, and because the Int converter truncates, each of indices 0 to 7
    // holds for about 250 ms.
    val durationMillis = 2000
    // 帧动画：线性地循环播放加载图片列表
    val spec = remember { tween<Int>(durationMillis = durationMillis, easing = LinearEasing) }
    // Restart mode jumps straight back to index 0 after each pass instead of playing the images
    // backwards. AppLoadingImageList must not be empty, or indexing it with frame 0 below fails.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    val frame by infiniteTransition.animateValue(
        initialValue = 0,
        targetValue = AppLoadingImageList.size - 1,
        Int.Companion.VectorConverter,
        animationSpec = infiniteRepeatable(
            spec,
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )
    // Each recomposition caused by the changing frame swaps in the image resource at that index.
    Image(
        painter = painterResource(id = AppLoadingImageList[frame]),
        contentDescription = "",
        modifier = modifier.size(26.dp)
    )
}


/**
 * The dialog takes a read-only State, so it can never hide itself; only the caller can clear the
 * flag.
 */
@Composable
fun AppLoadingDialog(isShow: State<Boolean>) {
    if (isShow.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            // 内色白色/3b3b3e，阴影0.1
            Box(
                Modifier
                    .size(42.dp)
                    .coloredShadow(
                        alpha = 0.1f,
                        shadowRadius = 16.dp,
                        cornerRadius = 10.dp
                    )
                    .clip(roundedCornerShape16)
                    .background(
                        color = MaterialTheme.pwAppColors.colorFFFFFFFFToFF3B3B3E,
                        shape = roundedCornerShape16
                    )
            ,contentAlignment = Alignment.Center) {
                // The 26 dp spinner sits centred in the 42 dp card, leaving 8 dp on each side.
                AppLoadingAnimationLayout(Modifier)
            }
        }
    }
}

/**
 * Shows the notice content followed by its suffix while isShow is true and both are non-empty.
 */
@Composable
fun AppNoticeDialog(
    isShow: MutableState<Boolean>,
    noticeContent: State<DeviceUnbindNoticeContent?>,
    function: () -> Unit = {}
) {
    // A null bean counts as empty, so the dialog needs a non-null bean whose two strings both have
    // text. The !! reads below depend on this check.
    if (!noticeContent.value?.noticeContent.isNullOrEmpty() && !noticeContent.value?.noticeContentSuffix.isNullOrEmpty() && isShow.value) {
        // The first lambda is the dismiss request. It hides the dialog and runs the callback,
        // exactly as the Got it button does.
        PWBaseDialog({
            isShow.value = false
            function()
        }) {
            // The content and suffix are joined with a newline. For example, "Device removed" and
            // "Please rebind" appear on two lines.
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
    // Only content is checked here; a null bean counts as empty and keeps the dialog hidden.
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

/**
 * The preview starts with the flag true, so the dialog is visible; its callbacks do nothing.
 */
@Composable
@Preview
fun BluetoothDialog() {
    val isShowAppBTDialog = remember { mutableStateOf(true) }

    AppBluetoothPermissionDialog(
        isShowAppBTDialog,
        {},
        {},
    )
}

/**
 * 删除房间弹窗
 */
@Composable
fun DeleteRoomDialog(
    isShow: MutableState<Boolean>,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // Dismissal counts as Cancel, so onConfirm runs only from the Delete button.
    if (isShow.value) {
        PWBaseDialog(
            onDismissRequest = {
                isShow.value = false
                onCancel()
            }
        ) {
            DisplayMsgContentDialogLayout(
                dialogTitle = stringResource(id = R.string.delelte_room_dialog_title),
                dialogContent = stringResource(id = R.string.delelte_room_dialog_content),
                leftBtnText = stringResource(id = R.string.cancel),
                rightBtnText = stringResource(id = R.string.delete),
                onLeftBtnClick = {
                    isShow.value = false
                    onCancel()
                },
                onRightBtnClick = {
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
    // Dismissal counts as declining; onConfirm runs only from the right-hand go-to-bind button.
    if (isShow.value) {
        PWBaseDialog(
            onDismissRequest = {
                isShow.value = false
                onCancel()
            }
        ) {
            DisplayMsgContentDialogLayout(
                dialogTitle = stringResource(id = R.string.app_notice_dialog_title),
                dialogContent = stringResource(id = R.string.unbind_sn_code_content),
                leftBtnText = stringResource(id = R.string.go_to_bind_deny),
                rightBtnText = stringResource(id = R.string.go_to_bind),
                onLeftBtnClick = {
                    isShow.value = false
                    onCancel()
                },
                onRightBtnClick = {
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
    // With the default state the flag starts false, so nothing is composed until something sets it
    // true.
    if (isShow.value) {
        // Dismissal is mapped to onCancel, which here belongs to the right-hand button.
        PWBaseDialog(
            onDismissRequest = {
                isShow.value = false
                onCancel()
            }
        ) {
            // The button labels are swapped here, so the callbacks are swapped too.
            DisplayMsgContentDialogLayout(
                dialogTitle = stringResource(id = R.string.unbind_account_title),
                dialogContent = stringResource(id = R.string.unbind_account_content),
                leftBtnText = stringResource(id = R.string.go_to_unbind),
                rightBtnText = stringResource(id = R.string.cancel),
                textAlign = TextAlign.Center,
                onLeftBtnClick = {
                    isShow.value = false
                    onConfirm()
                },
                onRightBtnClick = {
                    isShow.value = false
                    onCancel()
                })
        }
    }
}

/**
 * 显示信息内容布局，没有按钮（title + message）
 */
@Composable
fun DisplayMsgContentNoButtonLayout(dialogTitle: String, dialogContent: String) {
    // Padding comes before clip and background, so the rounded card is inset from the full width
    // rather than drawn under the padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(startEndPaddingValues25)
            .clip(roundedCornerShape14)
            .background(MaterialTheme.colorScheme.surfaceVariant),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Title
        Spacer(Modifier.height(18.dp))
        PWText(text = dialogTitle, style = TextStyle(color = MaterialTheme.pwAppColors.color333333ToFFFFFF, fontSize = 18.sp, fontWeight = FontWeight(600)))
        // Content
        Spacer(Modifier.height(12.dp))
        PWText(modifier = Modifier.padding(start = 22.dp, end = 22.dp),
            text = dialogContent, style = TextStyle(color = MaterialTheme.pwAppColors.color666666To999999, fontSize = 14.sp, fontWeight = FontWeight(400), fontFamily = PWFontFamily), textAlign = TextAlign.Start,
            alignment = Alignment.Center)
        // There is no button row, so this bottom spacer gives the card its lower margin.
        Spacer(Modifier.height(20.dp))
    }
}

@Preview
@Composable
fun DisplayMsgContentDialogLayoutPreview() {
    PWBaseDialog({}) {
        DisplayMsgContentNoButtonLayout(dialogTitle = "Title", dialogContent = "Content")
    }
}

/**
 * 显示单按钮信息确定对话框，没有取消按钮（title + message + onAccepted）
 */
@Composable
fun DisplayMsgContentNoticeLayout(dialogTitle: String, dialogContent: String, btnText: String,
                                  onAcceptedClick: () -> Unit) {
    // Unlike the no-button layout, the message is centred and the card ends with a divider and a
    // single action row. Padding again precedes clip and background, insetting the rounded card by
    // 20 dp on each side.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp)
            .wrapContentHeight()
            .clip(roundedCornerShape14)
            .background(MaterialTheme.colorScheme.onBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Title
        Spacer(Modifier.height(18.dp))
        PWText(text = dialogTitle, style = TextStyle(color = MaterialTheme.pwAppColors.color333333ToFFFFFF, fontSize = 18.sp, fontWeight = FontWeight(600), fontFamily = PWFontFamily))
        // Content
        Spacer(Modifier.height(12.dp))
        PWText(modifier = Modifier.padding(start = 22.dp, end = 22.dp),
            text = dialogContent, style = TextStyle(color = MaterialTheme.pwAppColors.color666666To999999, fontSize = 14.sp, fontWeight = FontWeight(400), fontFamily = PWFontFamily), textAlign = TextAlign.Center,
            alignment = Alignment.Center)
        // Button
        Spacer(Modifier.height(22.dp))
        PWHorizontalDivider(modifier = Modifier.fillMaxWidth())
        // The whole 42 dp row is the tap target. Clicking it only calls onAcceptedClick; hiding
        // the dialog is left to the callback, as the notice dialogs above do.
        PWText(modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .clickable { onAcceptedClick() },
            text = btnText, style = TextStyle(color = MaterialTheme.pwAppColors.themeColor, fontSize = 17.sp, fontWeight = FontWeight(500)))
    }
}

@Composable
fun PWH5PanelDebugDialog(
    isShow: MutableState<Boolean>,
    onDeniedClick: () -> Unit,
    onAcceptedClick: (String) -> Unit
) {


    // When the flag is false this branch leaves composition, so the remembered url and input
    // states are dropped and the next opening starts with fresh ones.
    if (isShow.value) {
        // The cached URL is read on every recomposition while the dialog is shown. Keying url on
        // it resets url whenever the cached value differs from the last one seen.
        val debugUrlCache = DataStoreUtils.getDebugUrlCache()
        val url = remember(debugUrlCache) {
            mutableStateOf(debugUrlCache)
        }
        // The typed text starts empty on each opening and is shared with the remembered actions
        // below, which receive the same state object.
        val content = remember { mutableStateOf("") }
        // Remembering the dismiss lambda gives PWBaseDialog the same instance across
        // recompositions. A new one is made only when isShow or onDeniedClick is a different
        // object.
        val onDismiss = remember(isShow,onDeniedClick) {
            {
                isShow.value = false
                onDeniedClick()
            }
        }
        PWBaseDialog(
            onDismiss,
            dialogContentLayout = {
                DebugUrlDialogContent(
                    false,
                    cacheUrl = url,
                    inputText = content,
                    title = stringResource(R.string.input_h5_debug_dialog_title),
                    placeholder = stringResource(R.string.input_h5_debug_url_hint),
                    onAcceptedClick = remember(isShow,onAcceptedClick,content) {
                        // Keys are the state objects, not their values, so typing into content
                        // does not recreate these action instances.
                        PWBaseDialogConfirmAction(isShow, onAcceptedClick, content)
                    },
                    onDeniedClick = remember(isShow,onDeniedClick) {
                        H5DebugDialogDenyAction(isShow, onDeniedClick)
                    },
                    onValueChange = remember(content) {
                        PWBaseDialogTrimInput(content)
                    },
                    onCacheUrlClick = remember(content){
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
        // The focus manager outside the dialog is only a starting value. The dialog content below
        // overwrites it with the one it sees, and onDismiss reads the state at call time, so it
        // clears focus using the latest stored manager.
        val focusManagerDefault = LocalFocusManager.current
        val focusManagerState = remember {
            mutableStateOf(focusManagerDefault)
        }
        // This dismissal runs onDeniedClick and then clears focus, but it does not itself set
        // isShow false; that is left to onDeniedClick or the caller.
        val onDismiss = remember(onDeniedClick,focusManagerState) {
            {
                onDeniedClick()
                focusManagerState.value.clearFocus(force = true)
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
                        ModifyNameDialogAcceptAction(isShow, onAcceptedClick)
                    },
                    remember(isShow,onDeniedClick) {
                        ModifyNameDialogDenyAction(isShow, onDeniedClick)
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

/**
 * The dismiss handler is a remembered no-op, so dismiss requests do nothing. This composable never
 * writes isShow, so the callbacks or the caller must hide the dialog. A null text_content becomes
 * an empty title.
 */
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
        // remember keeps the same empty lambda instance across recompositions instead of making a
        // new one each time.
        PWBaseDialog(remember { {} }, dialogContentLayout = {
            NormalDialogContent(
                title = text_content.orEmpty(),
                leftText = text_cancel,
                rightText = text_ok,
                rightAction = onAcceptedClick,
                leftAction = onDeniedClick
            )
        })
    }
}

/**
 * Same behaviour as PWDoubleChoiceDialog, with a separate message. A null title becomes empty, and
 * the nullable negative label is passed unchanged to NormalDialogContent.
 */
@Composable
fun PWDoubleChoiceMessageDialog(
    isShow: MutableState<Boolean>,
    title: String?,
    content: String,
    negative: String?,
    positive: String,
    onAcceptedClick: () -> Unit,
    onDeniedClick: () -> Unit,
) {
    if (isShow.value) {
        PWBaseDialog(remember { {} }, dialogContentLayout = {
            NormalDialogContent(
                title = title.orEmpty(),
                message = content,
                leftText = negative,
                rightText = positive,
                rightAction = onAcceptedClick,
                leftAction = onDeniedClick,
            )
        })
    }
}
