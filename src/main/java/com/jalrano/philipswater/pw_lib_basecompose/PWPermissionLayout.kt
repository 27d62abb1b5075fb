/*
 * Builds the Compose prompts for camera, location, storage, agreement, overlay-drawing and
 * Bluetooth permissions, plus a tappable hint row. Each prompt is driven by a caller-owned Boolean
 * state. The prompt is composed only while the value is true, and its button, dismiss and back
 * paths set it to false. Most prompts wrap DisplayMsgContentDialogLayout in PWBaseDialog, with a
 * negative left button and a positive right button that report through separate callbacks. The
 * Bluetooth prompt is a bottom sheet: a title row with a close icon sits above a body of one or
 * two numbered step rows, and each row forwards its own click callback.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout

import com.belderix.mx_lib_res.R
import com.belderix.mx_lib_utils.util.PWConstants

/**
 * Camera prompt: the left button clears state and calls onDisallow, while the right button and the
 * dialog's dismiss request both clear state and call onDismiss. A caller therefore cannot tell
 * "allow" from an outside dismissal through these callbacks alone.
 */
@Composable
@Preview
fun AppCameraPermissionDialog(
    state: MutableState<Boolean> = mutableStateOf(false),
    onDisallow: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    if (state.value){

        // Back only clears the state, so the dialog leaves composition without either callback
        // running; callers that need to react to back must watch the state itself.
        BackHandler {
            state.value = false
        }
        PWBaseDialog(
            onDismissRequest = {
                state.value = false
                onDismiss.invoke()
            },
        ) {
            DisplayMsgContentDialogLayout(
                dialogTitle = stringResource(R.string.camera_permission_title),
                dialogContent = stringResource(R.string.no_camera_permission_content),
                leftBtnText = stringResource(R.string.disallow),
                rightBtnText = stringResource(R.string.allow),
                onLeftBtnClick = {
                    state.value = false
                    onDisallow.invoke()
                },
                onRightBtnClick = {
                    state.value = false
                    onDismiss.invoke()
                },
            )
        }
    }

}

/**
 * Location prompt with the same button wiring as the camera prompt. Its default state is wrapped
 * in remember, so a caller that passes no state still keeps the visible flag across
 * recompositions.
 */
@Composable
@Preview
fun AppLocationPermissionDialog(
    state: MutableState<Boolean> = remember {
        mutableStateOf(false)
    },
    source:String = "home",
    onDisallow: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    if (state.value){
        BackHandler {
            state.value = false
        }
        PWBaseDialog(
            onDismissRequest = {
                state.value = false
                onDismiss.invoke()
            },
        ){
            // The content string depends on an exact match of source: "home" selects the home
            // text, and any other value, such as "add" or "Home", selects the add-device text.
            DisplayMsgContentDialogLayout(
                dialogTitle = stringResource(R.string.no_location_permission_title),
                dialogContent = if(source=="home") stringResource(R.string.no_location_permission_content_home) else stringResource(R.string.no_location_permission_content_add_device),
                leftBtnText = stringResource(R.string.disallow),
                rightBtnText = stringResource(R.string.allow),
                onLeftBtnClick = {
                    state.value = false
                    onDisallow.invoke()
                },
                onRightBtnClick = {
                    state.value = false
                    onDismiss.invoke()
                },
            )
        }
    }

}
/**
 * Button-less variant shown through TopDialog. The only ways out are the dismiss request, which
 * clears state and calls onDismiss, and back, which clears state and calls nothing.
 */
@Composable
@Preview
fun AppLocationPermissionTopDialog(
    state: MutableState<Boolean> = remember {
        mutableStateOf(false)
    },
    source:String = "home",
    onDisallow: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    if (state.value){
        BackHandler {
            state.value = false
        }
        TopDialog(
            onDismissRequest = {
                state.value = false
                onDismiss.invoke()
            }
        ){

            // Uses the same title and source rule as AppLocationPermissionDialog, so "home" picks
            // the home text and every other value picks the add-device text.
            DisplayMsgContentNoButtonLayout(
                dialogTitle = stringResource(R.string.no_location_permission_title),
                dialogContent = if(source=="home") stringResource(R.string.no_location_permission_content_home) else stringResource(R.string.no_location_permission_content_add_device),
            )
        }
    }

}

/**
 * Storage prompt with the same wiring as the camera prompt: left calls onDisallow, right or an
 * outside dismissal calls onDismiss, and back calls neither.
 */
@Composable
@Preview
fun AppStoragePermissionDialog(
    state: MutableState<Boolean> = mutableStateOf(false),
    onDisallow: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    if (state.value){

        BackHandler {
            state.value = false
        }
        PWBaseDialog(
            onDismissRequest = {
                state.value = false
                onDismiss.invoke()
            },
        ) {
            DisplayMsgContentDialogLayout(
                dialogTitle = stringResource(R.string.ablum_permission_title),
                dialogContent = stringResource(R.string.no_album_permission_content),
                leftBtnText = stringResource(R.string.disallow),
                rightBtnText = stringResource(R.string.allow),
                onLeftBtnClick = {
                    state.value = false
                    onDisallow.invoke()
                },
                onRightBtnClick = {
                    state.value = false
                    onDismiss.invoke()
                },
            )
        }
    }

}

/**
 * Same flow as the permission dialogs, with agree/disagree wording; only agree reports onDismiss,
 * while the disagree button, back and an outside tap report onDisagree.
 */
@Composable
@Preview
fun UMPermissionDialog(
    state: MutableState<Boolean> = remember {
        mutableStateOf(false)
    },
    onDisagree: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    if (state.value){
        // As in the other prompts, this handler only sets the state to false and invokes neither
        // onDisagree nor onDismiss.
        BackHandler {
            state.value = false
        }
        // Here the dismiss request reports onDisagree, while the permission prompts above report
        // onDismiss on the same path.
        PWBaseDialog(
            onDismissRequest = {
                state.value = false
                onDisagree.invoke()
            },
        ) {
            DisplayMsgContentDialogLayout(
                dialogTitle = stringResource(R.string.um_permission_title),
                dialogContent = stringResource(R.string.um_permission_content),
                leftBtnText = stringResource(R.string.disagree),
                rightBtnText = stringResource(R.string.agree),
                onLeftBtnClick = {
                    state.value = false
                    onDisagree.invoke()
                },
                onRightBtnClick = {
                    state.value = false
                    onDismiss.invoke()
                },
            )
        }
    }

}

/**
 * Overlay-drawing prompt built on a plain Dialog instead of PWBaseDialog. Each button runs its
 * callback first and then clears the flag, the reverse of the order used by the prompts above.
 */
@Composable
fun OverlayDrawDialog(
    isShowDialog: MutableState<Boolean>,
    onSureClick : ()->Unit,
    onCancelClick:()->Unit,
) {
    // An early return replaces the if-block used elsewhere; nothing is composed while the flag is
    // false.
    if (isShowDialog.value.not()) {
        return
    }
    Dialog (
        onDismissRequest = {
            isShowDialog.value = false
        },
    ) {
        DisplayMsgContentDialogLayout(
            dialogTitle = stringResource(R.string.no_other_permission_title),
            dialogContent = stringResource(R.string.dialog_request_draw_over_lays_tip),
            leftBtnText = stringResource(R.string.permssion_dialog_deny),
            rightBtnText = stringResource(R.string.permssion_dialog_accept),
            onLeftBtnClick = {
                onSureClick.invoke()
                isShowDialog.value = false
            },
            onRightBtnClick = {
                onCancelClick.invoke()
                isShowDialog.value = false
            },
        )
    }
}

/**
 * Bluetooth bottom sheet. Only the sheet's own onDismiss clears isShow; the close icon calls
 * onDialogClose and the step rows call their click callbacks without touching isShow, so the
 * caller must set it to false when the sheet should close.
 */
@Composable
fun BTPermissionBottomDialog(
    isShow: MutableState<Boolean>,
    showNearby: Boolean = false,
    onDialogClose: () -> Unit,
    onOpenAppBtPermissionClick: () -> Unit,
    onOpenSystemBtClick: () -> Unit
) {
    if (isShow.value) {
        PWBaseBottomDialog(
            onDismiss = { isShow.value = false }
        ) {
            // These shadow values come from the active theme and are applied only to the title
            // row, not to the body.
            val bluetoothPermissionDialogShadow = PWAppTheme.appThemeShadowCollection.bluetoothPermissionDialogShadow
            // The outer column clips to the rounded shape and paints surfaceVariant behind both
            // children, with 5dp left on the sides and bottom.
            Column(
                modifier = Modifier
                    .padding(start = 5.dp, end = 5.dp, bottom = 5.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(roundedCornerShape40)
                    .background(
                        MaterialTheme.colorScheme.surfaceVariant,
                        roundedCornerShape40
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The title row is 48 + 49 = 97dp tall and rounded only at the top, so it joins
                // the body, which is rounded only at the bottom.
                BTPermissionBottomDialogTitle(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp + 49.dp)
                        .coloredShadow(
                            alpha = bluetoothPermissionDialogShadow.alpha,
                            borderRadius = bluetoothPermissionDialogShadow.borderRadius,
                            offsetY = bluetoothPermissionDialogShadow.offsetY,
                        )
                        .clip(topRoundedCornerShape40)
                        .background(
                            MaterialTheme.colorScheme.surfaceVariant,
                            topRoundedCornerShape40
                        ),
                    onItemClick = onDialogClose
                )

                // The body background is transparent, so the column's surfaceVariant shows
                // through. Its own showNearby default is true, but this call passes the sheet's
                // value, which defaults to false.
                BTPermissionBottomDialogBody(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clip(bottomRoundedCornerShape40)
                        .background(Color.Transparent, bottomRoundedCornerShape40),
                    showNearby = showNearby,
                    onOpenAppBtPermissionClick = onOpenAppBtPermissionClick,
                    onOpenSystemBtClick = onOpenSystemBtClick
                )
            }
        }
    }
}

/**
 * Preview that starts with the flag set to true, so the sheet actually renders in the preview
 * pane.
 */
@Composable
@Preview
fun BTTest() {
    val state = remember {
        mutableStateOf(true)
    }
    BTPermissionBottomDialog(state,false,{},{},{})
}
/**
 * Starts with the flag set to false, so this preview composes nothing until the value changes.
 */
@Composable
@Preview
fun PreviewBTPermissionBottomDialog() {
    val state = remember {
        mutableStateOf(false)
    }
    BTPermissionBottomDialog(
        isShow = state,
        showNearby = false,
        onDialogClose = {},
        onOpenAppBtPermissionClick = {},
        onOpenSystemBtClick = {}
    )
}

/**
 * Title row that fills only the right slot of PWLeftMiddleRightRow; the left and middle slots are
 * left empty.
 */
@Composable
fun BTPermissionBottomDialogTitle(
    modifier: Modifier = Modifier,
    onItemClick: () -> Unit
) {
    PWLeftMiddleRightRow(
        modifier = modifier,
        leftContent = {

        },
        middleContent = {

        },
        rightContent = { constraintModifier ->
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .then(constraintModifier)
                    .padding(
                        top = 26.dp,
                        end = 16.dp + 10.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 18dp close icon placed 26dp from the top and 16 + 10 = 26dp from the end. A tap
                // on it forwards onItemClick.
                PWSVGImage(
                    modifier = Modifier
                        .size(18.dp)
                        .disableRippleClickable(onClick = {
                            onItemClick.invoke()
                        }),
                    svgFileName = "icon_other_login_close.svg"
                )
            }
        }
    )
}

/**
 * Body of the Bluetooth sheet, written as a ColumnScope extension so its rows stack inside the
 * caller's column. Step one, the phone Bluetooth switch, is always shown; step two, the nearby
 * permission, appears only when showNearby is true.
 */
@Composable
fun ColumnScope.BTPermissionBottomDialogBody(
    modifier: Modifier = Modifier,
    showNearby: Boolean = true,
    onOpenSystemBtClick: () -> Unit,
    onOpenAppBtPermissionClick: () -> Unit,
) {
    // The whole 150dp row is the tap target for onOpenSystemBtClick, not just the text or the
    // image.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp)
            .padding(startEndPaddingValues2515)
            .disableRippleClickable(onClick = onOpenSystemBtClick),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the image does not use, so the image
        // keeps its wrapped size at the end of the row. The step text starts 28 + 1 = 29dp from
        // the top.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(top = 28.dp + 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PWText(
                text = "01",
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = PWFontFamily,
                    color = MaterialTheme.pwAppColors.color999999To666666,
                )
            )
            PWText(
                text = stringResource(R.string.switch_on_phone_bt),
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = PWFontFamily,
                    color = MaterialTheme.pwAppColors.color666666To999999,
                ),
                textAlign = TextAlign.Start,
                alignment = Alignment.CenterStart
            )
        }
        // The image reference is read from the theme during composition and handed to PWAsyncImage
        // through a lambda.
        val phoneOpenBluetoothRes = PWAppTheme.themeImage.phoneOpenBluetoothRes
        PWAsyncImage(
            loadImageUrl = { phoneOpenBluetoothRes },
            modifier = Modifier
                .padding(start = 8.dp)
                .wrapContentSize()
        )
    }

    // When showNearby is false, the divider and the second row are both skipped, and the body ends
    // after step one.
    if (showNearby){
        PWHorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(startEndPaddingValues15)
        )

        // A 160dp row whose whole area calls onOpenAppBtPermissionClick; its text column starts 18
        // + 2 = 20dp from the top.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .padding(startEndPaddingValues2515)
                .disableRippleClickable(onClick = onOpenAppBtPermissionClick),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(top = 18.dp + 2.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PWText(
                    text = "02",
                    style = TextStyle(
                        fontSize = 18.sp,
                        fontWeight = FontWeight(600),
                        fontFamily = PWFontFamily,
                        color = MaterialTheme.pwAppColors.color999999To666666,
                    )
                )
                PWText(
                    text = stringResource(R.string.switch_on_phone_neerby),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = PWFontFamily,
                        color = MaterialTheme.pwAppColors.color666666To999999,
                    ),
                    textAlign = TextAlign.Start,
                    alignment = Alignment.CenterStart
                )
            }

            // Picks the nearby-permission illustration by exact language code. "zh-CN" and "zh-TW"
            // get their own images, while "en" and every other value, such as "zh" or "fr", fall
            // back to the English image.
            val imageRes = when (PWConstants.APP_LANGUAGE) {
                "en" -> {
                    PWAppTheme.themeImage.nearbyPermissionIndicatorENRes
                }
                "zh-CN" -> {
                    PWAppTheme.themeImage.nearbyPermissionIndicatorZHRes
                }
                "zh-TW" -> {
                    PWAppTheme.themeImage.nearbyPermissionIndicatorTWRes
                }
                else -> {
                    PWAppTheme.themeImage.nearbyPermissionIndicatorENRes
                }
            }

            PWAsyncImage(
                loadImageUrl = { imageRes },
                modifier = Modifier
                    .padding(start = 8.dp)
                    .wrapContentSize()
            )
        }
    }
}

/**
 * Hint row composed only while state.value is false, the opposite of the prompts above: the row
 * shows while the function is off and disappears once state becomes true. The whole row is
 * clickable and calls onItemClick.
 */
@Composable
fun OpenPhoneFunctionHintLayout(
    state: State<Boolean>,
    modifier: Modifier = Modifier,
    functionName: String,
    svgFileName: String,
    onItemClick: () -> Unit
) {
    if (state.value.not()) {
        ConstraintLayout(modifier = modifier
            .clickable(onClick = onItemClick)) {

            // Three references let the icon, label and arrow be placed against each other and the
            // parent.
            val (icon, label, arrow) = createRefs()

            PWSVGImage(
                modifier = Modifier
                    .size(40.dp)
                    .constrainAs(icon) {
                        // The icon is pinned to the parent's start only; none of these children
                        // has a vertical constraint.
                        start.linkTo(parent.start)
                    },
                svgFileName = svgFileName
            )

            PWText(
                modifier = Modifier
                    .wrapContentHeight()
                    .constrainAs(label) {
                        // The label starts directly after the icon's end, with no gap.
                        start.linkTo(icon.end)
                    },
                text = functionName,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = PWFontFamily,
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                )
            )

            PWSVGImage(
                modifier = Modifier
                    .size(14.dp)
                    .constrainAs(arrow) {
                        // The arrow is pinned to the parent's end, so the row's width decides how
                        // much space lies between the label and the arrow.
                        end.linkTo(parent.end)
                    },
                svgFileName = "icon_next_arrow.svg"
            )
        }
    }
}
