/*
 * Builds the app's Compose dialogs. PWBaseDialog and TopDialog wrap the platform Dialog window,
 * and layout composables such as ModifyNameDialogLayout, DisplayMsgContentDialogLayout,
 * NormalDialogContent and PWDialogContentLayout draw the rounded card bodies. Wrapper dialogs then
 * tie a body to a window. Several wrappers take a caller-owned MutableState<Boolean>, compose the
 * window only while it allows, and have their button handlers write it before calling the caller's
 * callback, so the dialog leaves composition on the next recomposition. Text-input bodies share a
 * MutableState<String> with the caller, report edits through onValueChange, and request focus 100
 * ms after first composition when asked to.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belderix.mx_lib_res.R
import kotlinx.coroutines.delay
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import android.annotation.SuppressLint
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import androidx.activity.compose.BackHandler
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.window.Dialog
import android.util.Log
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.ui.platform.testTag
import androidx.compose.runtime.State
import androidx.compose.ui.window.DialogProperties

/**
 * Renders an editable card: a title, a text field, an optional tappable cached value, and cancel
 * and confirm buttons. Edits reach the caller as trimmed strings through onValueChange. Tapping
 * the cached line hands its current value to onCacheUrlClick. Both buttons only forward to their
 * callbacks, so closing any surrounding dialog is left to the caller.
 */
@Composable
fun DebugUrlDialogContent(
    requestFocus: Boolean = true,
    cacheUrl: MutableState<String>,
    inputText: MutableState<String>,
    title: String = stringResource(id = R.string.modify_nickname),
    placeholder: String = stringResource(id = R.string.input_name),
    onAcceptedClick: () -> Unit,
    onDeniedClick: () -> Unit,
    onValueChange: (String) -> Unit,
    onCacheUrlClick: (String) -> Unit,
) {
    // One interaction source is shared by both buttons, and with indication set to null neither
    // button shows press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // Written by the field's onFocusChanged below and read by showSSID.
    var focusFlag by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // The clear icon is shown only while the field has focus and is not empty
    val showSSID by remember {
        // derivedStateOf makes readers recompose only when the Boolean flips. For example, typing
        // "a" and then "ab" keeps it true, so the trailing icon is not recomposed on each
        // keystroke.
        derivedStateOf {
            inputText.value.isNotEmpty() && focusFlag
        }
    }

    // Padding comes before clip and background, so the 20 dp side margins stay outside the card
    // and only the inner area gets rounded corners and the surfaceVariant fill.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 20.dp, end = 20.dp)
            .clip(roundedCornerShape14)
            .background(MaterialTheme.colorScheme.surfaceVariant),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        Spacer(modifier = Modifier.height(18.dp))
        PWText(
            text = title,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 18.sp,
                fontWeight = FontWeight(600)
            ))
        Spacer(modifier = Modifier.height(20.dp))

        // Kept as a var so the focus requester can be appended conditionally. onFocusChanged sits
        // before the padding, so focus is tracked on the full-width 40 dp box, while the clip and
        // the 1 dp rounded outline are inset 17 dp on each side.
        var modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .onFocusChanged { focusFlag = it.hasFocus }
            .padding(start = 17.dp, end = 17.dp)
            .clip(roundedCornerShape12)
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, roundedCornerShape12)
        // The requester is attached only when requestFocus is true, and the LaunchedEffect below
        // checks the same flag. Calling requestFocus on a requester that is not attached to any
        // modifier throws.
        if (requestFocus) {
            modifier = modifier.focusRequester(focusRequester)
        }

        // Each edit is trimmed at both ends before reaching onValueChange. For example, "  ab "
        // arrives as "ab", so if the caller stores what it receives, leading and trailing spaces
        // cannot be kept.
        PWBaseTextField(
            modifier = modifier,
            inputText = inputText,
            placeHolderText = placeholder,
            keyboardType = KeyboardType.Text,
            onValueChange = { onValueChange(it.trim().toString()) },
            trailingIcon = {
                if (showSSID) {
                    // The clear icon sends an empty string through the same onValueChange path as
                    // typing. The text empties only if the caller stores it, and the icon then
                    // hides because showSSID becomes false.
                    PWSVGImage(
                        modifier = Modifier
                            .size(16.dp)
                            .clip(CircleShape)
                            .clickable { onValueChange("") },
                        "icon_clear.svg"
                    )
                }
            }
        )
        // Composed only while cacheUrl holds text. Tapping the line passes the value read at tap
        // time, not at composition time.
        if (!cacheUrl.value.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            PWText(text = cacheUrl.value, modifier = Modifier.clickable { onCacheUrlClick.invoke(cacheUrl.value) })
        }
        Spacer(modifier = Modifier.height(20.dp))
        PWHorizontalDivider(modifier = Modifier.fillMaxWidth())
        // SpaceEvenly with two fixed 88 dp boxes and a divider between them spreads the buttons
        // with equal gaps across the 42 dp row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clickable area is the whole 36 by 88 dp box, larger than the label inside it.
            Box(
                modifier = Modifier
                    .height(36.dp)
                    .width(88.dp)
                    .clickable(interactionSource = interactionSource, indication = null) { onDeniedClick.invoke() },
                contentAlignment = Alignment.Center
            ) {
                PWText(
                    text = stringResource(id = R.string.cancel),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color666666ToCCCCCC,
                        fontSize = 17.sp,
                    ))
            }
            PWVerticalDivider(modifier = Modifier.fillMaxHeight())
            Box(
                modifier = Modifier
                    .height(36.dp)
                    .width(88.dp)
                    .clickable(interactionSource = interactionSource, indication = null) { onAcceptedClick.invoke() },
                contentAlignment = Alignment.Center
            ) {
                PWText(
                    text = stringResource(id = R.string.sure),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.themeColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(500)
                    ))
            }
        }
    }
    // Keyed on Unit, so it runs once each time this composable enters composition. The 100 ms wait
    // lets the field be laid out inside its window before the guarded focus request.
    LaunchedEffect(key1 = Unit) {
        delay(100)
        if (requestFocus) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Renders a card with a centred title, an optional message and up to two equal-width buttons. Each
 * button appears only when its text is non-null, and any null colour falls back to a theme colour.
 */
@Composable
fun NormalDialogContent(
    title: String,
    message: String? = null,
    titleColor: Color? = null,
    msgColor: Color? = null,
    rightText: String? = null,
    leftText: String? = null,
    rightColor: Color? = null,
    leftColor: Color? = null,
    leftAction: () -> Unit,
    rightAction: () -> Unit,
) {

    // The 40 dp horizontal padding is applied outside the clip, so only the inner card is rounded
    // and filled.
    Column(
        modifier = Modifier
            .padding(horizontal = 40.dp)
            .clip(roundedCornerShape14)
            .background(MaterialTheme.colorScheme.surfaceVariant)
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        PWText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            text = title,
            alignment = Alignment.Center,
            style = TextStyle(
                color = titleColor ?: MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                lineHeight = 22.sp,
                fontWeight = FontWeight(600),
            )
        )
        // The whole message block, including its 20 dp top spacer, is skipped when message is
        // null. An empty string still adds the gap.
        message?.let {
            Spacer(modifier = Modifier.height(20.dp))
            PWText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                text = message,
                alignment = Alignment.Center,
                style = TextStyle(
                    color = msgColor ?: MaterialTheme.pwAppColors.color999999To999999,
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Normal
                )
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        PWHorizontalDivider(Modifier)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp)
        ) {
            // With weight(1f), the present buttons split the row evenly. If only one text is
            // given, its box takes the full width.
            if (leftText != null) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .wrapContentHeight()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = rightAction
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    PWText(
                        modifier = Modifier.wrapContentSize(),
                        text = leftText,
                        alignment = Alignment.Center,
                        style = TextStyle(
                            color = rightColor ?: MaterialTheme.pwAppColors.themeColor,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.W500
                        )
                    )
                }
            }
            // The vertical divider is drawn only when both buttons are present.
            if (leftText != null && rightText != null) PWVerticalDivider(Modifier)
            if (rightText != null) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .wrapContentHeight()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = leftAction
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    PWText(
                        modifier = Modifier.wrapContentSize(),
                        text = rightText,
                        alignment = Alignment.Center,
                        style = TextStyle(
                            color = leftColor ?: MaterialTheme.pwAppColors.themeColor,
                            fontSize = 17.sp,
                            fontWeight = FontWeight(600)
                        )
                    )
                }
            }
        }
    }
}

/**
 * Shows the unbind-device confirmation while state is true. Each handler first sets state to
 * false, which removes the dialog on the next recomposition, and then calls its callback.
 */
@Composable
@Preview
public fun DeviceUnbindDialog(
    state: MutableState<Boolean> = remember {
        mutableStateOf(false)
    },
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    if (state.value) {
        // remember keyed on state and onConfirm keeps the same lambda instance across
        // recompositions, so the dialog's parameters stay stable until either key changes.
        PWBaseDialog(onDismissRequest = remember(state, onConfirm){{
            state.value = false
            onConfirm.invoke()
        }}) {
            DisplayMsgContentDialogLayout(
                dialogTitle = stringResource(id = R.string.unbind_device_title),
                dialogContent = stringResource(id = R.string.unbind_device_hint),
                rightBtnText = stringResource(id = R.string.go_to_confirm),
                leftBtnText = stringResource(id = R.string.cancel),
                textAlign = TextAlign.Center,
                onRightBtnClick = remember(state, onConfirm){{
                    state.value = false
                    onConfirm.invoke()
                }},
                onLeftBtnClick = remember(state, onCancel){{
                    state.value = false
                    onCancel.invoke()
                }},
            )
        }
    }
}

/**
 * Same pattern as DeviceUnbindDialog with the user-unbind texts. Here the visibility flag is
 * required and always owned by the caller, and the body text alignment is left at the layout's
 * default.
 */
@Composable
public fun DeviceUnbindUserDialog(
    isShow: MutableState<Boolean>,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    if (isShow.value) {
        PWBaseDialog(onDismissRequest = remember(isShow, onConfirm){{
            isShow.value = false
            onConfirm.invoke()
        }}) {
            DisplayMsgContentDialogLayout(
                dialogTitle = stringResource(id = R.string.unbind_device_user_title),
                dialogContent = stringResource(id = R.string.unbind_device_user_content),
                rightBtnText = stringResource(id = R.string.go_to_confirm),
                leftBtnText = stringResource(id = R.string.cancel),
                onRightBtnClick = remember(isShow, onConfirm){{
                    isShow.value = false
                    onConfirm.invoke()
                }},
                onLeftBtnClick = remember(isShow, onCancel){{
                    isShow.value = false
                    onCancel.invoke()
                }},
            )
        }
    }
}

/**
 * One-button notice. content is appended directly after the resource text with no separator, so
 * the default empty string shows the resource text alone.
 */
@Composable
public fun DeviceUnbindUserFinishNoticeDialog(
    isShow: MutableState<Boolean>,
    content: String = "",
    onConfirm: () -> Unit = {},
) {
    if (isShow.value) {
        PWBaseDialog(onDismissRequest = remember(isShow, onConfirm){{
            isShow.value = false
            onConfirm.invoke()
        }}) {
            // Arguments are positional: title, body, button text, then the button handler, which
            // repeats the dismiss steps.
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

/**
 * Stateless card with a title, body text and two buttons. It shows and hides nothing itself, so
 * the caller's click handlers must change whatever state controls the surrounding dialog.
 */
@SuppressLint("SuspiciousIndentation")
@Composable
fun DisplayMsgContentDialogLayout(
    dialogTitle:String,dialogContent:String,leftBtnText:String,rightBtnText:String,textAlign: TextAlign = TextAlign.Center,onRightBtnClick:()->Unit,onLeftBtnClick:()->Unit){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(startEndPaddingValues25)
            .clip(roundedCornerShape14)
            .background(MaterialTheme.colorScheme.surfaceVariant),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Spacer(Modifier.height(18.dp))
        PWText(text = dialogTitle,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 18.sp,
                fontWeight = FontWeight(600),
            )
        )
        Spacer(Modifier.height(12.dp))
        PWText(text = dialogContent,
            modifier = Modifier.padding(start = 22.dp, end = 22.dp),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color666666To999999,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily
            ),
            textAlign = TextAlign.Start,
            alignment = Alignment.Center
        )
        Spacer(Modifier.height(20.dp))
        // 按钮
        PWHorizontalDivider(modifier = Modifier.fillMaxWidth())
        // The left label uses a muted colour and the right label uses the theme colour. Both boxes
        // are 88 dp wide with a full-height divider between them.
        Row(
            Modifier
                .fillMaxWidth()
                .height(42.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically){
            Box(
                modifier = Modifier
                    .height(36.dp)
                    .width(88.dp)
                    .disableRippleClickable(onClick = { onLeftBtnClick() }),
                contentAlignment = Alignment.Center
            ) {
                PWText(text = leftBtnText,
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color666666To999999,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(400),
                    )
                )
            }
            PWVerticalDivider(modifier = Modifier.fillMaxHeight())
            Box(
                Modifier
                    .height(36.dp)
                    .width(88.dp)
                    .disableRippleClickable(onClick = {onRightBtnClick()}),
                contentAlignment = Alignment.Center) {
                PWText(text = rightBtnText,
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.themeColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(400),
                    )
                )
            }
        }
    }
}

// Body of the input-name dialog: title, text field with a clear icon, and cancel / confirm buttons.
@Composable
fun ModifyNameDialogLayout(
    requestFocus: Boolean = true,
    inputText: MutableState<String>,
    title: String? = stringResource(R.string.modify_nickname),
    hint: String? = stringResource(R.string.input_name),
    onAcceptedClick: () -> Unit,
    onDeniedClick: () -> Unit,
    clearFocus: () -> Unit,
    onValueChange: (String) -> Unit,
) {
    // Shared by both buttons, which use no press indication.
    val interactionSource = remember { MutableInteractionSource() }
    // Written by the field's onFocusChanged and read by inputNonEmpty.
    val focused = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // The clear icon is only shown while the field has text and focus
    val inputNonEmpty = remember { derivedStateOf { inputText.value.isNotEmpty() && focused.value } }

    // This scope is bound to this composable's lifetime. The card's click handler launches
    // clearFocus in it, so a call still pending when the layout leaves composition is cancelled.
    val scope = rememberCoroutineScope()

    // The card height is fixed at 164 dp. The fixed parts are 18 + 20 + 40 + 20 + 42 = 140 dp,
    // which leaves 24 dp for the title line and the divider.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(164.dp)
            .padding(start = 20.dp, end = 20.dp)
            .clip(roundedCornerShape14)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .disableRippleClickable {
                // Tapping the card's background hands off to the caller's clearFocus. Losing focus
                // sets focused to false, which also hides the clear icon.
                scope.launch {
                    clearFocus()
                }
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(Modifier.height(18.dp))
        PWText(
            text = title.orEmpty(),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 17.sp,
                fontWeight = FontWeight(600),
                fontFamily = PWFontFamily,
            )
        )
        Spacer(Modifier.height(20.dp))
        // onFocusChanged covers the full-width 40 dp box, and the padding then insets the clipped,
        // bordered field 17 dp per side. Edits are passed on with leading whitespace removed, so "
        // ab " arrives as "ab " and trailing spaces are kept.
        PWBaseTextField(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .onFocusChanged {
                    focused.value = it.hasFocus
                }
                .padding(start = 17.dp, end = 17.dp)
                .clip(roundedCornerShape12)
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.outlineVariant,
                    shape = roundedCornerShape12
                )
                .run {
                    // run keeps the chain as one expression. The requester is attached only when
                    // the LaunchedEffect below will use it, because requesting focus through an
                    // unattached requester throws.
                    if (requestFocus)
                        this.focusRequester(focusRequester)
                    else
                        this
                },
            inputText = inputText,
            textStyle = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 14.sp,
                fontWeight = FontWeight(400)
            ),
            placeHolderText = hint.orEmpty(),
            placeholderTextStyle = TextStyle(
                color = color_FF999999,
                fontSize = 14.sp
            ),
            keyboardType = KeyboardType.Text,
            onValueChange = { s -> onValueChange(s.trimStart()) },
            trailingIcon = {
                if (inputNonEmpty.value) {
                    // Clearing goes through onValueChange with an empty string, so the text
                    // empties only if the caller stores it. The icon then disappears because
                    // inputNonEmpty turns false.
                    PWSVGImage(
                        modifier = Modifier
                            .size(16.dp)
                            .clip(CircleShape)
                            .clickable {
                                onValueChange("")
                            },
                        "icon_clear.svg"
                    )
                }
            }
        )
        Spacer(Modifier.height(20.dp))
        PWHorizontalDivider(
            Modifier.fillMaxWidth()
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .height(36.dp)
                    .width(88.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            onDeniedClick()
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                PWText(
                    text = stringResource(R.string.cancel),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color666666ToCCCCCC,
                        fontSize = 17.sp
                    )
                )
            }
            PWVerticalDivider(
                modifier = Modifier.fillMaxHeight()
            )
            Box(
                modifier = Modifier
                    .height(36.dp)
                    .width(88.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            onAcceptedClick()
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                PWText(
                    text = stringResource(R.string.sure),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.themeColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(500)
                    )
                )
            }
        }
    }

    // Runs once on entry. The 100 ms wait lets the dialog window and the field attach before the
    // guarded requestFocus call.
    LaunchedEffect(Unit) {
        delay(100)
        if (requestFocus) {
            focusRequester.requestFocus()
        }
    }
}

// Message dialog with a title, content text and two buttons; clicking either button
// hides the dialog before calling its callback.
@Composable
fun MsgContentDialogLayout(
    isShow: MutableState<Boolean>,
    dialogTitle: String,
    dialogContent: String,
    leftBtnText: String,
    rightBtnText: String,
    textAlign: TextAlign = TextAlign.Center,
    onRightBtnClick: () -> Unit,
    onLeftBtnClick: () -> Unit,
) {

    // Nothing is composed while isShow is false. This layout draws inline in the caller's
    // composition rather than opening its own Dialog window.
    if (isShow.value) {
        BackHandler(false) {
            isShow.value = false
        }

        // Side padding comes before clip and background, so the margins stay outside the rounded
        // card.
        val layoutModifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(startEndPaddingValues25)
            .clip(roundedCornerShape14)
            .background(color = MaterialTheme.colorScheme.surfaceVariant)

        Column(
            modifier = layoutModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(18.dp))

            PWText(
                text = dialogTitle,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 18.sp,
                    fontWeight = FontWeight(600)
                )
            )
            Spacer(modifier = Modifier.height(12.dp))

            // 内容
            PWText(
                modifier = Modifier.padding(start = 22.dp, end = 22.dp),
                text = dialogContent,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color666666To999999,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = PWFontFamily
                ),
                textAlign = TextAlign.Start,
                alignment = Alignment.Center
            )

            Spacer(modifier = Modifier.height(20.dp))

            // 分割线
            PWHorizontalDivider(modifier = Modifier.fillMaxWidth())

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 左边
                Box(
                    modifier = Modifier
                        .height(36.dp)
                        .width(88.dp)
                        .disableRippleClickable {
                            // isShow is cleared before the callback, and the last write in the
                            // handler wins. A callback that sets isShow back to true therefore
                            // keeps the layout on screen.
                            isShow.value = false
                            onLeftBtnClick()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    PWText(
                        text = leftBtnText,
                        style = TextStyle(
                            color = MaterialTheme.pwAppColors.color666666To999999,
                            fontSize = 17.sp,
                            fontWeight = FontWeight(400)
                        )
                    )
                }

                PWVerticalDivider(modifier = Modifier.fillMaxHeight())

                // 右边
                Box(
                    modifier = Modifier
                        .height(36.dp)
                        .width(88.dp)
                        .disableRippleClickable {
                            isShow.value = false
                            onRightBtnClick()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    PWText(
                        text = rightBtnText,
                        style = TextStyle(
                            color = MaterialTheme.pwAppColors.themeColor,
                            fontSize = 17.sp,
                            fontWeight = FontWeight(400)
                        )
                    )
                }
            }
        }
    }
}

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
    // Composes the add-room dialog only while isShow is true. The state named placeHolderText is
    // passed to the layout as its input text.
    if (isShow.value) {
        // This is the focus manager of the caller's window. It is used only until the dialog
        // content composes and replaces it.
        val manager = LocalFocusManager.current
        // Holds the focus manager of the dialog window once its content is composed
        val focusManagerState = remember { mutableStateOf(manager) }
        // Back press or an outside tap runs onDeniedClick, then force-clears focus in whichever
        // window focusManagerState points to at that moment.
        val dismissDialogAction: () -> Unit = {
            onDeniedClick()
            focusManagerState.value.clearFocus(true)
        }
        // Inside the content lambda, LocalFocusManager resolves to the Dialog window's own
        // manager, which is stored during composition so that dismissal and card taps clear focus
        // where the text field lives. Arguments to ModifyNameDialogLayout are positional and must
        // follow its order: requestFocus, input, title, hint, accept, deny, clear-focus,
        // onValueChange.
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
    // Uses default dialog properties, so back press and taps outside the content both call
    // onDismissRequest. The content is hosted in a separate window above the caller's.
    Dialog(
        onDismissRequest = { onDismissRequest() }
    ) {
        dialogContentLayout()
    }
}

// Lays out the user agreement and privacy policy dialog body: the policy text with its
// clickable links, and the disagree and agree buttons.
@Composable
fun PWDialogContentLayout(
    onAcceptedClick: () -> Unit,
    onDeniedClick: () -> Unit,
    privacyPolicyClick: () -> Unit,
    userAgreementClick: () -> Unit
) {
    val userAgreement = stringResource(R.string.user_service_protocal)
    val andString = stringResource(R.string.and)
    val privacyPolicy = stringResource(R.string.privacy_policy_tip)
    val tip = stringResource(R.string.policy_and_privacy_content)
    // Highlights the agreement and privacy names in the theme colour. The click handler below
    // looks links up by annotation tag, so taps react only where annotatedString carries the
    // "privacy_policy" or "user_agreement" tag.
    val annotatedString = pwAnnotatedString(
        MaterialTheme.pwAppColors.themeColor,
        tip,
        userAgreement,
        andString,
        privacyPolicy
    )
    Box(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp)
            .clip(roundedCornerShape14),
        contentAlignment = Alignment.TopStart
    ) {
        // The fill is fixed at white rather than a theme surface, so the card stays white in dark
        // theme as well.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(18.dp))
            PWText(
                modifier = Modifier
                    .height(22.dp)
                    .background(Color.White),
                text = stringResource(R.string.user_protocol_and_privacy_policy),
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight(600),
                )
            )
            Spacer(modifier = Modifier.height(15.dp))

            Box(
                modifier = Modifier
                    .background(Color.White)
                    .padding(startEndPadding16),
                contentAlignment = Alignment.TopStart
            ) {
                // A tap reports a character offset. Passing it as both start and end returns the
                // annotations whose range covers that character. Both lookups run on every tap, so
                // plain text triggers neither callback.
                ClickableText(
                    text = annotatedString,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    style = TextStyle(
                        fontSize = 18.sp,
                        fontWeight = FontWeight(600),
                    ),
                    onClick = { offset ->
                        // Open whichever linked document was tapped
                        annotatedString.getStringAnnotations(tag = "privacy_policy", start = offset, end = offset).firstOrNull()?.let { stringAnnotation ->
                            privacyPolicyClick()
                            Log.d("DevLog", "PWDialogContentLayout: stringAnnotation = $stringAnnotation")
                        }
                        annotatedString.getStringAnnotations(tag = "user_agreement", start = offset, end = offset).firstOrNull()?.let { stringAnnotation ->
                            userAgreementClick()
                            Log.d("DevLog", "PWDialogContentLayout: stringAnnotation = $stringAnnotation")
                        }
                    }
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(color_80E5E5E5)
            )
            // The row has no fillMaxWidth, but because its children are weighted it takes the
            // width the column offers. The two labels split that width evenly around the 1 dp
            // divider.
            Row (
                modifier = Modifier.height(42.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // The test tag lets UI tests find this button, and the whole weighted, full-height
                // area is clickable.
                PWText(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .testTag("protocol_disagreed")
                        .clickable { onDeniedClick() },
                    text = stringResource(R.string.disagree),
                    style = TextStyle(
                        color = color_FF666666,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(600),
                    )
                )
                Divider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp)
                        .background(color_80E5E5E5)
                )
                PWText(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .testTag("protocol_agreed")
                        .clickable { onAcceptedClick() },
                    text = stringResource(R.string.agree),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.themeColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(600),
                    )
                )
            }
        }
    }
}

/**
 * Shows ModifyNameDialogLayout in a dialog while isShow is true. Both buttons set isShow to false
 * before their callbacks, while back press or an outside tap calls onDeniedClick and force-clears
 * focus.
 */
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
        val focusManagerWrapper =
            remember { mutableStateOf(focusManager) }

        // focusManagerWrapper starts with the outer window's manager and is overwritten with the
        // dialog's manager when the content composes. The lambda reads the value at call time, so
        // it uses the latest manager stored.
        val onDismissRequest = remember(onDeniedClick, focusManagerWrapper) {
            {
                onDeniedClick.invoke()
                focusManagerWrapper.value.clearFocus(true)
            }
        }

        PWBaseDialog(onDismissRequest) {
            val dialogContentTextFieldHint = stringResource(id = R.string.input_name)
            // Keep the focus manager of the dialog content so focus can be cleared on dismiss.
            focusManagerWrapper.value = LocalFocusManager.current

            // The card-tap clear calls clearFocus() without force, whereas the dismiss path uses
            // clearFocus(true). The remembered lambdas keep their identity until isShow, the
            // callback or the wrapper object changes.
            ModifyNameDialogLayout(
                true,
                inputText,
                dialogTitle,
                dialogContentTextFieldHint,
                remember(isShow, onAcceptedClick) {
                    {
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

/**
 * Shows the agreement dialog while isAgreed is false. Agreeing, disagreeing and dismissing all set
 * isAgreed to true, which removes the dialog, before calling onAcceptedClick or onDeniedClick. The
 * flag therefore records that the dialog was answered, and the callbacks carry which answer was
 * given.
 */
@Composable
fun PWProtocolDialog(
    isAgreed: MutableState<Boolean>,
    onAcceptedClick: () -> Unit,
    onDeniedClick: () -> Unit,
    privacyPolicyClick: () -> Unit,
    userAgreementClick: () -> Unit,
) {
    if (!isAgreed.value) {
        val onDismissRequest = remember(isAgreed, onDeniedClick) {
            {
                isAgreed.value = true
                onDeniedClick.invoke()
            }
        }

        // privacyPolicyClick and userAgreementClick are passed through unchanged, so opening a
        // document leaves the dialog showing.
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

/**
 * 置顶 Dialog
 */
@Composable
fun TopDialog(onDismissRequest: () -> Unit, dialogContentLayout: @Composable () -> Unit) {
    // usePlatformDefaultWidth = false lifts the platform's default width limit. The Box fills the
    // window with TopStart alignment, so content is placed from the top-left instead of centred.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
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
    // isShow is read-only here, so neither the button nor dismissal can hide the dialog. function
    // must change the caller's state behind isShow for it to close.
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
    // There is no visibility flag: the dialog shows whenever it is composed, so callers choose by
    // composing it conditionally. Back press or an outside tap runs onDeniedClick, the same as the
    // cancel button.
    PWBaseDialog({ onDeniedClick() }, dialogContentLayout = {
        DisplayMsgContentDialogLayout(
            stringResource(R.string.wrong_wifi_dialog_title),
            stringResource(R.string.wrong_wifi_dialog_content),
            stringResource(R.string.cancel),
            stringResource(R.string.go_to_connect),
            onRightBtnClick = { onAcceptedClick() },
            onLeftBtnClick = { onDeniedClick() }
        )
    })
}

@Preview
@Composable
fun WiFiSelectedWrongDialogPreview() {
    WiFiSelectedWrongDialog({}, {})
}
