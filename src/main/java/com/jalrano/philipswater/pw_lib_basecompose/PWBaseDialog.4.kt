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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belderix.mx_lib_res.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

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
    // One interaction source is shared by both buttons. With indication null, neither button shows
    // a press effect.
    val interactionSource = remember { MutableInteractionSource() }
    // This is true while the text field or one of its children has focus. Its only reader is
    // inputNonEmpty, so it controls whether the clear icon shows.
    val focused = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // The clear icon is only shown while the field has text and focus
    val inputNonEmpty = remember { derivedStateOf { inputText.value.isNotEmpty() && isFlagEnabled(focused) } }

    // The scope is remembered with the dialog and is cancelled when the dialog leaves composition.
    val scope = rememberCoroutineScope()

    // The fixed 164 dp height is the sum of the parts: 18 + title + 20 + 40 field + 20 + divider +
    // 42 button row. Resizing any of them means changing this value too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(164.dp)
            .padding(start = 20.dp, end = 20.dp)
            .clip(RoundedCornerShape14)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .disableRippleClickable {
                // clearFocus runs in a coroutine tied to this composition, so it stops if the
                // dialog leaves composition.
                scope.launch {
                    clearFocus()
                }
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // This spacing and the ones below, together with the child heights, have to fit inside the
        // fixed column height.
        Spacer(Modifier.height(18.dp))
        PWText(
            text = title,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 17.sp,
                fontWeight = FontWeight(600),
                fontFamily = PWFontFamily,
            )
        )
        Spacer(Modifier.height(20.dp))
        PWBaseTextField(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .onFocusChanged {
                    // hasFocus also counts focus held by a child of the field. This keeps the
                    // clear icon visible while focus is anywhere inside the field.
                    setFlagState(focused, it.hasFocus)
                }
                .padding(start = 17.dp, end = 17.dp)
                .clip(RoundedCornerShape12)
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.outlineVariant,
                    shape = RoundedCornerShape12
                )
                .run {
                    // When requestFocus is false, the modifier chain is returned unchanged and
                    // focusRequester stays unattached.
                    if (requestFocus)
                        this.focusRequester(focusRequester)
                    else
                        this
                },
            value = inputText,
            textStyle = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 14.sp,
                fontWeight = FontWeight(400)
            ),
            placeholder = hint,
            placeholderStyle = TextStyle(
                color = color_FF999999,
                fontSize = 14.sp
            ),
            keyboardType = KeyboardType.Text,
            onValueChange = { s -> onValueChange(s.trim()) },
            trailingIcon = {
                if (isStateActive(inputNonEmpty)) {
                    PWSVGImage(
                        modifier = Modifier
                            .size(16.dp)
                            .clip(CircleShape)
                            .clickable {
                                // Clearing goes through the caller's onValueChange, like typing
                                // does. inputText only changes if the caller writes the new value
                                // back.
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
            // Cancel and confirm are 88 by 36 dp tap targets inside the 42 dp row. SpaceEvenly
            // puts the divider between them.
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
            // fillMaxHeight makes the divider take the full 42 dp of the row.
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

    // The Unit key makes this run once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        // The focus request waits briefly, presumably so the dialog content is laid out before the
        // text field takes focus. Without it the request can happen before the field is attached.
        delay(100)
        // The focusRequester modifier is attached to the field only when requestFocus is true, so
        // calling requestFocus() on a requester with no attached node must be skipped here.
        if (requestFocus) {
            focusRequester.requestFocus()
        }
    }
}
