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

/**
 * Input dialog with a single text field, an optional tappable cached value, and cancel and confirm
 * buttons. inputText and cacheUrl are state owned by the caller. This composable only reports
 * changes through the callbacks.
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
    // One interaction source is shared by both buttons. With indication = null, neither button
    // shows a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Set only by onFocusChanged on the text field, so it stays false until the field first gains
    // focus.
    var focusFlag by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // The clear icon is shown only while the field has focus and is not empty
    val showSSID by remember {
        derivedStateOf {
            inputText.value.isNotEmpty() && focusFlag
        }
    }

    // Padding is applied before clip, so the 20 dp side margin stays outside the rounded surface
    // background.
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

        // Modifier order matters here. onFocusChanged comes before padding, so focusFlag tracks
        // the whole field. clip and border share roundedCornerShape12, so the outline follows the
        // clipped corners.
        var modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .onFocusChanged { focusFlag = it.hasFocus }
            .padding(start = 17.dp, end = 17.dp)
            .clip(roundedCornerShape12)
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, roundedCornerShape12)
        // The requester is attached only when focus is wanted. Keep this condition in sync with
        // the one in the LaunchedEffect at the end.
        if (requestFocus) {
            modifier = modifier.focusRequester(focusRequester)
        }

        PWBaseTextField(
            modifier = modifier,
            input = inputText,
            placeholder = placeholder,
            keyboardType = KeyboardType.Text,
            onInputChange = { onValueChange(it.trim().toString()) },
            errorIcon = {
                if (showSSID) {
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
        // The cached-URL row and its spacer appear only when a non-empty value is stored. A tap
        // passes the value as it is at click time.
        if (!cacheUrl.value.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            PWText(text = cacheUrl.value, modifier = Modifier.clickable { onCacheUrlClick.invoke(cacheUrl.value) })
        }
        Spacer(modifier = Modifier.height(20.dp))
        PWHorizontalDivider(modifier = Modifier.fillMaxWidth())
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
    // Runs once when the dialog enters composition. The 100 ms delay lets the text field be laid
    // out first. The requestFocus check must match the one that attaches focusRequester below,
    // because requesting focus on a FocusRequester that is not attached to any node throws.
    LaunchedEffect(key1 = Unit) {
        delay(100)
        if (requestFocus) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Dialog with a title, an optional message and up to two buttons. A button is shown only when its
 * text is non-null. When both texts are null, the 42 dp button row is still drawn but stays empty.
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

    // Padding comes before clip and background, so the 40 dp inset is transparent and only the
    // inner area is rounded and filled.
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
            arrangement = Arrangement.Center,
            style = TextStyle(
                color = titleColor ?: MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                lineHeight = 22.sp,
                fontWeight = FontWeight(600),
            )
        )
        // When message is null, its spacer is skipped too, so the title is followed directly by
        // the 20 dp gap above the divider.
        message?.let {
            Spacer(modifier = Modifier.height(20.dp))
            PWText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                text = message,
                arrangement = Arrangement.Center,
                style = TextStyle(
                    color = msgColor ?: MaterialTheme.pwAppColors.color999999ToCCCCCC,
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Normal
                )
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        PWHorizontalDivider()
        // Each shown button has weight 1f. One button fills the full width, and two buttons split
        // the width equally.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp)
        ) {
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
                        arrangement = Arrangement.Center,
                        style = TextStyle(
                            color = rightColor ?: MaterialTheme.pwAppColors.themeColor,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.W500
                        )
                    )
                }
            }
            // The vertical divider is drawn only when both buttons exist, so a single button has
            // no stray separator.
            if (leftText != null && rightText != null) PWVerticalDivider()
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
                        arrangement = Arrangement.Center,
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
