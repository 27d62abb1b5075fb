/*
 * Draws a numeric one-time-code entry as a row of cells backed by one hidden text field. PinInput
 * owns the real input: a 1 dp TextField takes keystrokes and reports filtered digit strings
 * through onValueChanged, and the caller passes the new string back as value. The Row then draws
 * one OtpCell per position. Each cell shows its digit, and the cell at index value.length shows a
 * blinking cursor instead. Tapping any cell moves focus to the hidden field and opens the
 * keyboard.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * otp 中的输入格子
 */
@Composable
fun OtpCell(
    modifier: Modifier,
    value: String,
    isActive: Boolean = false
) {
    // OtpCell is drawn by PinInput. The blink state is a string that alternates between "|" and
    // "", so it can be appended straight into the annotated text.
    val coroutineScope = rememberCoroutineScope()
    val (showCursor, setShowCursor) = remember { mutableStateOf("") }
    // Each toggle changes showCursor, which is a key, so this effect restarts and schedules the
    // next toggle. That loop makes the cursor flip every 350 ms for as long as isActive is true.
    // While inactive nothing toggles, and the last value is simply not displayed.
    LaunchedEffect(key1 = showCursor, isActive) {
        if (isActive) {
            coroutineScope.launch {
                // 光标闪烁：350ms 后切换光标显示
                delay(350)
                setShowCursor(if (showCursor.isEmpty()) "|" else "")
            }
        }
    }
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The active cell shows only the cursor, never value. That works because PinInput marks as
        // active only the index just past the last typed digit, which has no digit yet.
        Text(
            text = if (isActive) {
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = MaterialTheme.pwAppColors.themeColor,
                            fontSize = 27.sp
                        )
                    ) {
                        append(showCursor)
                    }
                }
            } else {
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                            fontSize = 27.sp
                        )
                    ) {
                        append(value)
                    }
                }
            },
            modifier = Modifier.wrapContentWidth(),
            fontSize = 27.sp,
            fontWeight = FontWeight(500),
            lineHeight = 38.sp,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 27.sp,
                fontWeight = FontWeight(500),
                lineHeight = 38.sp
            )
        )
        Spacer(modifier = Modifier.height(height = 16.dp))

        Divider(
            modifier = Modifier
                .width(40.dp)
                .height(1.dp)
                .background(MaterialTheme.pwAppColors.colorDDDDDDTo333333)
        )
    }
}

/**
 * otp 输入
 *
 * @param length 输入长度
 * @param value 现在输入的 otp
 * @param onValueChanged 输入后返回
 */
@Composable
@ExperimentalComposeUiApi
fun PinInput(
    modifier: Modifier = Modifier,
    length: Int = 6,
    value: String = "",
    onValueChanged: (String) -> Unit
) {
    // The focus requester links the visible cells to the hidden TextField, so a tap on a cell can
    // move keyboard focus there.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starts at zero and is filled in by the Row's onGloballyPositioned callback. The cell width
    // is therefore computed from zero until that first layout pass writes a real size and
    // recomposes.
    var sizeValue by remember { mutableStateOf(IntSize.Zero) }
    val padding = 15.dp
    val density = LocalDensity.current
    val gapMargin = with(density) { padding.toPx() }
    // Splits the Row's width into equal cells after taking out length-1 gaps. For example, with a
    // 1080 px row at density 3, the gap is 45 px, so (1080 - 45*5)/6 = 142.5 px, which is 47.5 dp
    // per cell.
    val singleSizeValue = with(density) {
        (((sizeValue.width - gapMargin * (length - 1)) / length).toDp())
    }
    // Kept at 1 dp so it is effectively invisible. It only holds focus and receives input; the Row
    // below renders the entered code.
    TextField(
        value = value,
        onValueChange = { s: String ->
            if (s.length <= length) {
                // Strings containing any non-digit are dropped, so the caller's value keeps its
                // previous content. Strings longer than length were already rejected by the
                // enclosing check.
                if (s.all { it in '0'..'9' }) {
                    onValueChanged(s)
                }
                // Because of the outer check, this fires only when s.length equals length exactly.
                // It runs whether or not the digit filter forwarded s.
                if (s.length >= length) {
                    keyboardController?.hide()
                }
            }
        },
        modifier = Modifier
            .size(1.dp)
            .focusRequester(focusRequester),
        textStyle = TextStyle(
            color = Color(0xFF000000),
            fontSize = 27.sp,
            fontWeight = FontWeight(500),
            lineHeight = 38.sp
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number
        ),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.Transparent,
            cursorColor = MaterialTheme.pwAppColors.colorFFFF3B30ToFFFF453A,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // Writing the measured size here recomposes PinInput with a real width for
                // singleSizeValue.
                sizeValue = it.size
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The caller's modifier is applied to every cell, not to the Row. A cell counts as active
        // only when value.length equals its index, so once all length digits are entered no cell
        // shows a cursor.
        repeat(length) { index ->
            OtpCell(
                modifier = modifier
                    .size(width = singleSizeValue, height = 60.dp)
                    .clickable {
                        // Focus must move to the hidden field before show(), so the keyboard's
                        // input goes into that TextField.
                        focusRequester.requestFocus()
                        keyboardController?.show()
                    },
                value = value.getOrNull(index)?.toString() ?: "",
                isActive = value.length == index
            )
            // Only length-1 spacers are placed, matching the gapMargin * (length - 1) subtracted
            // in the width calculation.
            if (index != length - 1) {
                Spacer(modifier = Modifier.width(padding))
            }
        }
    }
}


@Preview
@Composable
fun PreviewOtpCell() {
    // Renders one active cell, so its blinking cursor is shown rather than the "1".
    OtpCell(modifier = Modifier, "1", true)
}

@OptIn(ExperimentalComposeUiApi::class)
@Preview
@Composable
fun PreviewPinInput() {
    // Local state stands in for the caller and closes the value/onValueChanged loop that PinInput
    // needs in order to display input.
    var pinValue by remember { mutableStateOf("") }
    PinInput(
        modifier = Modifier,
        length = 6, value = pinValue
    ) {
        // Each accepted string is stored back and then flows into PinInput as its value on the
        // next composition.
        pinValue = it.trim()
        Log.d("Rowan", "PreviewPinInput: it = ${it}")
    }
}
