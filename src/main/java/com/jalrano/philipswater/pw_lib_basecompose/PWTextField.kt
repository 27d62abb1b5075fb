/*
 * Reusable Compose text inputs are built in two layers here. PWOutlinedTextField wraps
 * BasicTextField in the Material outlined decoration box and always clears focus on the keyboard's
 * Done action. PWBaseTextField sits on top of it: it drops edits longer than maxLength, strips
 * leading whitespace, shows a placeholder while the text is empty, and can report a tap through a
 * custom interaction source. The concrete inputs (verify code, device rename, room name, account)
 * each pass a MutableState<String> down as inputText and write it back in their own onValueChange,
 * because PWBaseTextField only reads that state and never assigns it. They also keep a focus flag
 * that decides whether a clear icon is drawn.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Extra top space added around the field only when PWOutlinedTextField gets a label; without a
 * label the caller's modifier is used unchanged.
 */
val PWOutlinedTextFieldTopPadding = 8.dp

/**
 * 基础文本输入组件
 * 封装PWOutlinedTextField组件，适配Material风格需求。
 * @param leadingIcon 左侧添加场景的视觉组件
 * @param onClick 点击（按下后松开）事件回调
 * @param trailingIcon 右侧后置场景的视觉组件
 */
@Composable
fun PWBaseTextField(
    modifier: Modifier,
    inputText: MutableState<String>,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle(
        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
        fontWeight = FontWeight(400),
        fontSize = 17.sp
    ),
    placeHolderText: String,
    placeholderTextStyle: TextStyle = TextStyle(
        fontSize = 17.sp,
        color = color_FF999999
    ),
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    maxLength: Int = Int.MAX_VALUE,
    backgroundColor: Color = Color.Transparent,
    onValueChange: (String) -> Unit,
    onClick: (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null
) {
    // 按下后松开时触发 onClick
    val interactionSource: MutableInteractionSource = remember {
        // Interaction source that turns a completed press into onClick. The check runs only in the
        // suspending emit, so an interaction sent through tryEmit is forwarded without triggering
        // onClick.
        object : MutableInteractionSource {
            /**
             * With extra buffer capacity and DROP_OLDEST, emit on this shared flow never suspends.
             * When more than 16 interactions wait for slow collectors, the oldest ones are
             * discarded instead of blocking the emitter.
             */
            override val interactions = MutableSharedFlow<Interaction>(
                extraBufferCapacity = 16,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )

            /**
             * onClick runs before the interaction is forwarded, so it fires even when no collector
             * is listening. A press that ends as PressInteraction.Cancel is not a Release and does
             * not trigger it.
             */
            override suspend fun emit(interaction: Interaction) {
                if (interaction is PressInteraction.Release) {
                    onClick?.invoke()
                }
                interactions.emit(interaction)
            }

            /**
             * Forwards straight to the flow, which has spare buffer and drops the oldest entries,
             * so this does not fail for lack of room.
             */
            override fun tryEmit(interaction: Interaction): Boolean {
                return interactions.tryEmit(interaction)
            }
        }
    }

    // The plain remembered source is used when onClick is null, so taps only reach onClick when a
    // callback exists. An edit longer than maxLength is dropped whole and the field keeps its old
    // text: with maxLength 6, "12345" plus a pasted "678" gives 8 characters and is ignored. The
    // length is checked before trimStart, so leading spaces count toward the limit.
    return PWOutlinedTextField(
        value = inputText.value,
        interactionSource = if (onClick == null) remember { MutableInteractionSource() } else interactionSource,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = backgroundColor,
            cursorColor = MaterialTheme.pwAppColors.themeColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        ),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        onValueChange = { msg ->
            if (msg.length <= maxLength) {
                // Leading whitespace is removed before the caller sees the value, so callers that
                // write it back into inputText never store leading spaces; a trailing space stays,
                // so that a next word can follow it.
                onValueChange(msg.trimStart())
            }
        },
        placeholder = {
            if (inputText.value.isEmpty()) {
                // Visibility follows inputText.value, the caller's state, so the placeholder
                // reappears as soon as the caller writes an empty string back.
                Text(placeHolderText, style = placeholderTextStyle)
            }
        },
        modifier = modifier,
        readOnly = readOnly,
        textStyle = textStyle,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        visualTransformation = visualTransformation,
        singleLine = true,
    )
}

/**
 * Opts in to the experimental Material decoration APIs used below (OutlinedTextFieldDecorationBox
 * and BorderBox). It draws the colors' background in the given shape behind a BasicTextField, with
 * 17dp horizontal content padding.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PWOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
) {

    // If color is not provided via the text style, use the colors' text color as a default
    val textColor = textStyle.color.takeOrElse {
        // colors.textColor returns a State; its current value is read, so a change in enabled
        // picks a new color on recomposition.
        colors.textColor(enabled).value
    }
    // Merging sets an explicit color, so BasicTextField always draws with either the style's own
    // color or the colors' enabled or disabled text color.
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))

    // Captured at composition so the Done action below can clear focus, which hides the keyboard
    // and fires onFocusChanged(false) in the wrappers that track focus.
    val focusManager = LocalFocusManager.current
    // With a label, descendants merge into one semantics node so the label and the text read as a
    // single element. The top padding leaves room for the label above the field.
    val fieldModifier = if (label != null) {
        modifier
            .semantics(mergeDescendants = true) {}
            .padding(top = PWOutlinedTextFieldTopPadding)
    } else {
        modifier
    }
    // 完成输入时清除焦点，不使用传入的 keyboardActions
    val keyboardActions = KeyboardActions(
        onDone = { focusManager.clearFocus() }
    )

    // The same interactionSource goes to the field, the decoration box and BorderBox. Focus and
    // press states from typing therefore drive the label, indicator and border colors. The cursor
    // color depends on isError, not on enabled.
    BasicTextField(
        value = value,
        modifier = fieldModifier
            .background(colors.backgroundColor(enabled).value, shape),
        onValueChange = onValueChange,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = mergedTextStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        decorationBox = @Composable { innerTextField ->
            // places leading icon, text field with label and placeholder, trailing icon
            TextFieldDefaults.OutlinedTextFieldDecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                isError = isError,
                label = label,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                colors = colors,
                contentPadding = PaddingValues(
                    start = 17.dp,
                    end = 17.dp
                ),
                border = {
                    TextFieldDefaults.BorderBox(
                        enabled,
                        isError,
                        interactionSource,
                        colors,
                        shape
                    )
                }
            )
        },
    )
}

/**
 * 验证码输入组件
 * @param timer 状态动态变量
 * @param msmCode 验证码文本状态
 * @param onMsmCodeInput 验证码文本输入接口
 * @param getMsmCode 拉取验证码接口
 */
@Composable
fun VerifyCodeInput(
    timer: Int,
    msmCode: MutableState<String>,
    onMsmCodeInput: (String) -> Unit,
    getMsmCode: () -> Unit
) {
    // timer picks one of three captions: below 0 the code was never requested, exactly 0 the
    // countdown has ended, and above 0 the countdown is running. For example, timer = 42 formats
    // the resend string with "42".
    val btnSendCodeText = when {
        timer < 0 -> {
            stringResource(id = R.string.get_verify_code)
        }

        // Uses a separate resource with no placeholder, so nothing is formatted when the countdown
        // has ended.
        timer == 0 -> {
            stringResource(id = R.string.resend_with_timer_)
        }

        else -> {
            // String.format uses the default locale and fills the resource's format argument with
            // the remaining seconds as text.
            String.format(
                stringResource(id = R.string.resend_with_timer),
                timer.toString()
            )
        }
    }

    // The caption is greyed only while the countdown runs (timer > 0). Tapping still calls
    // getMsmCode in every state, so the caller decides whether a new request is allowed.
    val btnSendCodeTextStyle = if (timer <= 0)
        TextStyle(
            color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
        ) else
        TextStyle(
            color = color_FF999999,
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
        )
    // Set only by onFocusChanged below, so the clear icon shows just while the code field holds
    // focus.
    val clearButtonVisible = remember {
        mutableStateOf(false)
    }
    PWBorderCard(
        modifier = Modifier.fillMaxWidth().height(55.dp),
        backgroundColor = Color.Transparent
    ) {
        // The input and the caption link to each other's edges with 8dp margins. The input fills
        // the width left after the caption with fillToConstraints, and both are centred vertically
        // in the 55dp card.
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (edInput, getCode) = createRefs()
            // Limited to 6 characters. onValueChange only forwards the text, so msmCode changes
            // only if the caller writes it back; otherwise typing has no visible effect.
            PWBaseTextField(
                maxLength = 6,
                modifier = Modifier
                    .constrainAs(edInput) {
                        start.linkTo(parent.start)
                        end.linkTo(getCode.start, margin = 8.dp)
                        width = Dimension.fillToConstraints
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .onFocusChanged {
                        //获得焦点时 显示清除内容图标，失去焦点时隐藏
                        clearButtonVisible.value = it.hasFocus
                    },
                inputText = msmCode,
                onValueChange = {
                    onMsmCodeInput(it)
                },
                textStyle = TextStyle(
                    fontWeight = FontWeight(400),
                    fontSize = 14.sp,
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF
                ),
                placeHolderText = stringResource(id = R.string.uc_enter_verify_code),
                trailingIcon = {
                    Row(
                        modifier = Modifier
                            .testTag("home:edit_click"),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        //清除输入内容按钮显示逻辑
                        if (msmCode.value.isNotEmpty() && clearButtonVisible.value) {
                            // Clearing writes the state first and then reports the empty string,
                            // so the caller and the field agree on "".
                            PWSVGImage(
                                modifier = Modifier
                                    .size(17.dp)
                                    .clip(shape = CircleShape)
                                    .clickable {
                                        msmCode.value = ""
                                        onMsmCodeInput(msmCode.value)
                                    },
                                svgFileName = "icon_clear.svg"
                            )
                        }
                    }
                }
            )
            Text(
                modifier = Modifier
                    .constrainAs(getCode) {
                        start.linkTo(edInput.end, margin = 8.dp)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .testTag("home:verify_code_text")
                    .clickable {
                        // Invoked on every tap, whatever the timer value.
                        getMsmCode()
                    },
                text = btnSendCodeText,
                style = btnSendCodeTextStyle,
            )
        }
    }
}

/**
 * 保存设备重命名输入
 */
@Composable
fun PWDeviceRenameInput(
    modifier: Modifier = Modifier,
    renameDevice: MutableState<String>,
    placeHolderText: String,
    onNameModify: (String) -> Unit
) {
    // Mirrors the field's focus and is also set by the edit icon; the clear icon reads it.
    val inputHasFocus = remember {
        mutableStateOf(false)
    }
    // One FocusRequester kept for the composable's lifetime, because the modifier below and the
    // edit icon must share the same instance.
    val focusRequester = remember {
        mutableStateOf(FocusRequester())
    }
    // Names are capped at 10 characters by PWBaseTextField. The second trimStart here repeats what
    // the base field already did, so the stored value and the reported value are the same string.
    return PWBaseTextField(
        modifier = modifier
            .focusRequester(focusRequester.value)
            .onFocusChanged {
                inputHasFocus.value = it.hasFocus
            }
            .testTag("home:device_rename"),
        inputText = renameDevice,
        placeHolderText = placeHolderText,
        keyboardType = KeyboardType.Text,
        maxLength = 10,
        backgroundColor = Color.Transparent,
        onValueChange = {
            renameDevice.value = it.trimStart()
            onNameModify(it.trimStart())
        },
        trailingIcon = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                //输入框有焦点且内容不为空时显示清空按钮
                if (renameDevice.value.isNotEmpty() && inputHasFocus.value) {
                    // Shown only while the field has focus and holds text; clearing writes "" and
                    // reports it.
                    PWSVGImage(
                        modifier = Modifier
                            .size(16.dp)
                            .clip(shape = CircleShape)
                            .clickable {
                                renameDevice.value = ""
                                onNameModify(renameDevice.value)
                            },
                        svgFileName = "icon_clear.svg"
                    )
                }
                // Keeps a 17dp gap between the clear icon and the edit icon; the last spacer
                // leaves 16dp at the end of the row.
                Spacer(modifier = Modifier.width(17.dp))
                // The flag is set before requestFocus, so the clear icon can appear in the same
                // pass without waiting for onFocusChanged. requestFocus needs the focusRequester
                // modifier above to be attached.
                PWSVGImage(
                    modifier = Modifier
                        .size(16.dp)
                        .clickable {
                            inputHasFocus.value = true
                            focusRequester.value.requestFocus()
                        },
                    svgFileName = "icon_device_rename_edit.svg",
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    )
}

/**
 * A 55dp card that calls onClick when tapped, showing the country name followed 8dp later by a
 * selection icon. The text and the icon link to each other, so the pair sits centred vertically.
 */
@Composable
fun LoginCountrySelection(countryName: String, onClick: () -> Unit) {
    PWBorderCard(
        Modifier
            .fillMaxWidth()
            .height(55.dp),
        Color.Transparent,
        Color.Transparent,
        onClick = { onClick() }
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp)
        ) {
            val (country, countrySelectIcon) = createRefs()
            Text(
                modifier = Modifier
                    .constrainAs(country) {
                        width = Dimension.wrapContent
                        height = Dimension.wrapContent
                        start.linkTo(parent.start)
                        end.linkTo(countrySelectIcon.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                text = countryName, style = TextStyle(
                    fontWeight = FontWeight(400),
                    fontSize = 15.sp,
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF
                )
            )
            // Placed 8dp after the country text and held at a fixed size by the constraint
            // dimensions.
            PWSVGImage(
                modifier = Modifier
                    .size(16.dp)
                    .constrainAs(countrySelectIcon) {
                        width = Dimension.value(17.dp)
                        height = Dimension.value(17.dp)
                        start.linkTo(country.end, margin = 8.dp)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                svgFileName = "icon_select.svg",
            )
        }
    }
}

/**
 * 带特定风格的房间名称输入组件
 */
@Composable
fun PWRoomTextField(
    enabled: Boolean,
    roomName: MutableState<String>,
    onValueChange: (roomName: String) -> Unit,
) {
    // When enabled is false the field is read-only: it still shows text and takes focus, but edits
    // are refused. Each edit is stored in roomName before being reported. The trailing spacer adds
    // 16dp of end padding inside the decoration box.
    PWBaseTextField(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .clip(shape = roundedCornerShape12)
            .background(color = MaterialTheme.colorScheme.onBackground, shape = roundedCornerShape12),
        inputText = roomName,
        readOnly = !enabled,
        placeHolderText = stringResource(id = R.string.device_room_selection_hint),
        onValueChange = {
            roomName.value = it
            onValueChange(roomName.value)
        },
        trailingIcon = {
            Spacer(modifier = Modifier.width(16.dp))
        },
    )
}

/**
 * 账号输入框
 * 通过type限制 账号输入框的样式：
 * type=0 通用
 * type=1 电话号码
 * type=2 邮箱
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun AccountInputTextField(
    countryCode: String = "+86",
    onCountryClick: () -> Unit = {},
    onValueChange: (String) -> Unit = {},
    maxLength: Int = Int.MAX_VALUE,
    type: Int = 0
) {
    // The text state lives inside this composable, so the caller only sees values through
    // onValueChange and cannot set or clear the field from outside.
    val inputText = remember {
        mutableStateOf("")
    }
    val inputHasFocus = remember {
        mutableStateOf(false)
    }
    // This default hint applies to type 0 and to any value other than 1 or 2.
    var hintText = stringResource(id = R.string.phone_number_title)/*默认展示*/
    var keyboardType = KeyboardType.Text

    // Type 1 switches to the phone keyboard and its hint. Type 2 changes only the hint and keeps
    // the text keyboard.
    when (type) {
        1 -> {
            hintText = stringResource(id = R.string.phone_number)
            keyboardType = KeyboardType.Phone
        }

        2 -> {
            hintText = stringResource(id = R.string.email)
        }
    }
    PWBorderCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(55.dp),
        backgroundColor = Color.Transparent
    ) {
        // Both paths that change the text store it before reporting it: the autofill modifier's
        // onFill and onValueChange. Autofilled text is stored without trimming or the maxLength
        // check.
        PWBaseTextField(
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    inputHasFocus.value = it.hasFocus
                }
                .autofill(
                    onFill = {
                        inputText.value = it
                        onValueChange(inputText.value)
                    }
                ).testTag("home:account_input"),
            inputText = inputText,
            placeHolderText = hintText,
            keyboardType = keyboardType,
            maxLength = maxLength,
            backgroundColor = Color.Transparent,
            onValueChange = {
                inputText.value = it.trim()
                onValueChange(inputText.value)
            },
            trailingIcon = {
                Row(
                    modifier = Modifier
                        .testTag("home:input_hasFocus"),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    //清除输入内容按钮显示逻辑
                    if (inputText.value.isNotEmpty() && inputHasFocus.value) {
                        // Clearing stores "" and reports it. It is shown only while the field has
                        // focus and holds text.
                        PWSVGImage(
                            modifier = Modifier
                                .size(17.dp)
                                .clip(shape = CircleShape)
                                .clickable {
                                    inputText.value = ""
                                    onValueChange(inputText.value)
                                },
                            svgFileName = "icon_clear.svg"
                        )
                    }
                }
            },
        )
    }
}


//---------------------------------------PWTextField(Preview)-----------------------------------------------
@Preview(heightDp = 812, widthDp = 375)
@Composable
fun PreviewPWTextField() {
}


/**
 * With timer = 0 the preview shows the resend caption from the no-argument resource in normal
 * color.
 */
@Preview
@Composable
fun PreviewVerifyCodeInput() {
    VerifyCodeInput(
        timer = 0,
        msmCode = remember { mutableStateOf("") },
        onMsmCodeInput = {},
        getMsmCode = {},
    )
}

/**
 * Starts empty, so the placeholder and the edit icon show and the clear icon stays hidden.
 */
@Preview
@Composable
fun PreviewPWDeviceRenameInput() {
    PWDeviceRenameInput(renameDevice = remember { mutableStateOf("") },
        placeHolderText = "台面净饮机",
        onNameModify = {})
}

/**
 * Type is left at 0, so the default hint and text keyboard appear, with input capped at 11
 * characters.
 */
@Preview
@Composable
fun AccountInputPreview() {
    AccountInputTextField(
        countryCode = "+86",
        onValueChange = {},
        maxLength = 11,
    )
}
//---------------------------------------PWTextField(Preview)-----------------------------------------------
