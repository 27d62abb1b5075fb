/*
 * Builds three bordered input rows on top of PWBorderCard and PWBaseTextField, each 55 dp tall:
 * two masked password entries and a Wi-Fi network name row. Each composable keeps its own
 * remembered state for the text and the focus flag, and the password entries also keep an icon
 * file name. This state lasts only while that composable stays in the composition. Typed changes
 * go from onValueChange into the text state, and the password entries also pass them to the
 * caller. The trailing Row reads the same state to decide whether to show the clear icon and which
 * visibility icon to draw.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private const val TAG = "PWPasswordTextField"

@Composable
@Preview
fun PreviewPWPasswordTextField() {
    // The preview passes a no-op callback, so typing in it updates only the field's own state.
    PWPasswordTextField(
        placeHolderText = stringResource(R.string.input_password_again),
        onPasswordChange = { }
    )
}

/**
 * Password input with masking toggle and clear button. Typed text is trimmed before it is
 * reported, so a password cannot start or end with spaces when entered from the keyboard.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun PWPasswordTextField(
    placeHolderText : String,
    onPasswordChange : (String) -> Unit
) {
    // The state holds the untrimmed input, so the field shows exactly what was typed, while
    // onValueChange reports the trimmed form; typing " abc " displays " abc " and reports "abc".
    val text = remember {
        mutableStateOf("")
    }
    // The icon file name doubles as the masking flag. "password_off.svg" means the text is masked
    // with '*', and "password_on.svg" shows plain text. It starts masked.
    val passwordIcon = remember {
        mutableStateOf("password_off.svg")
    }
    // Tracks focus so the clear button appears only while the user is working in this field.
    val passwordFocused = remember {
        mutableStateOf(false)
    }
    PWBorderCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(55.dp),
        backgroundColor = Color.Transparent
    ) {
        PWBaseTextField(
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    // hasFocus is true when this node or any of its children holds focus. The flag
                    // therefore stays set while focus sits inside the text field's own subtree.
                    passwordFocused.value = it.hasFocus
                }
                .autofill(pwPasswordAutofillTypes) { value ->
                    text.value = value
                    // The autofill path reports the value untrimmed, unlike typed input, which
                    // onTextChanged trims; callers can therefore receive leading or trailing
                    // spaces only from autofill.
                    onPasswordChange(text.value)
                }
                .testTag("home:input_password"),
            inputText = text,
            placeHolderText = placeHolderText,
            keyboardType = KeyboardType.Password,
            visualTransformation = if (passwordIcon.value == "password_off.svg") PasswordVisualTransformation('*') else VisualTransformation.None,
            backgroundColor = Color.Transparent,
            onValueChange = {
                text.value = it
                onPasswordChange(it.trim())
            },
            trailingIcon = {
                Row (
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The clear icon needs both non-empty text and focus. Clearing also reports ""
                    // so the caller's copy of the password matches the emptied field.
                    if (text.value.isNotEmpty() && passwordFocused.value){
                        PWSVGImage(
                            modifier = Modifier
                                .size(16.dp)
                                .clip(CircleShape)
                                .disableRippleClickable(onClick = {
                                    text.value = ""
                                    onPasswordChange("")
                                }),
                            svgFileName = "icon_clear.svg"
                        )
                        // The gap sits inside the if, so it takes space only when the clear icon
                        // is shown.
                        Spacer(modifier = Modifier.width(20.dp))
                    }
                    // The visibility toggle is always drawn. Tapping it swaps the file name, which
                    // recomposes both this image and the visualTransformation above.
                    PWSVGImage(
                        modifier = Modifier
                            .size(24.dp)
                            .disableRippleClickable(onClick = {
                                if (passwordIcon.value == "password_off.svg"){
                                    passwordIcon.value = "password_on.svg"
                                } else {
                                    passwordIcon.value = "password_off.svg"
                                }
                            }),
                        svgFileName = passwordIcon.value
                    )
                    // Keeps the toggle 16 dp from the card's right edge.
                    Spacer(modifier = Modifier.width(16.dp))
                }
            }
        )
    }
}

/**
 * The empty placeholder makes the preview show a blank masked field.
 */
@Composable
@Preview()
fun PWWiFiPasswordFieldPreview() {
    PWWiFiPasswordField(
        modifier = Modifier,
        placeHolderText = "",
        onPasswordChange = { }
    )
}

/**
 * Behaves like PWPasswordTextField, with a few differences. It applies the caller's modifier to
 * the inner text field rather than the card, and it takes its background and text styles from the
 * theme. A 16 dp leading gap comes first. It uses plain clickable, so taps on its icons show a
 * ripple. It registers no autofill handler and no test tag.
 */
@Composable
fun PWWiFiPasswordField(
    modifier: Modifier,
    placeHolderText : String,
    onPasswordChange : (String) -> Unit
) {
    // As in PWPasswordTextField, the state keeps the untrimmed text for display, and only the
    // reported value is trimmed.
    val text = remember {
        mutableStateOf("")
    }
    val wifiIcon = remember {
        mutableStateOf("password_off.svg")
    }
    val wifiFocused = remember {
        mutableStateOf(false)
    }
    PWBorderCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(55.dp),
        backgroundColor = MaterialTheme.colorScheme.background
    ) {
        // The caller's modifier is extended here, so anything it sets affects the text field
        // inside the card and not the card's own size or border.
        PWBaseTextField(
            modifier = modifier
                .fillMaxWidth()
                .onFocusChanged {
                    // This focus flag gates the clear icon below the same way as in
                    // PWPasswordTextField.
                    wifiFocused.value = it.hasFocus
                },
            inputText = text,
            placeHolderText = placeHolderText,
            placeholderTextStyle = TextStyle(
                color = color_FF999999,
                fontSize = 18.sp,
                fontWeight = FontWeight(400)
            ),
            textStyle = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 18.sp,
                fontWeight = FontWeight(500)
            ),
            visualTransformation = if (wifiIcon.value == "password_off.svg") PasswordVisualTransformation('*') else VisualTransformation.None,
            keyboardType = KeyboardType.Password,
            backgroundColor = MaterialTheme.colorScheme.background,
            onValueChange = {
                text.value = it
                onPasswordChange(it.trim())
            },
            leadingIcon = {
                Spacer(modifier = Modifier.width(16.dp))
            },
            trailingIcon = {
                Row (
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the clear icon only for non-empty, focused input. Tapping it empties
                    // the field and reports "" to the caller.
                    if (text.value.isNotEmpty() && wifiFocused.value){
                        PWSVGImage(
                            modifier = Modifier
                                .size(16.dp)
                                .clip(CircleShape)
                                .clickable(onClick = {
                                    text.value = ""
                                    onPasswordChange("")
                                }),
                            svgFileName = "icon_clear.svg"
                        )
                        Spacer(modifier = Modifier.width(20.dp))
                    }
                    // The same file-name toggle as in PWPasswordTextField decides between masked
                    // and plain text.
                    PWSVGImage(
                        modifier = Modifier
                            .size(24.dp)
                            .clickable(onClick = {
                                if (wifiIcon.value == "password_off.svg"){
                                    wifiIcon.value = "password_on.svg"
                                } else {
                                    wifiIcon.value = "password_off.svg"
                                }
                            }),
                        svgFileName = wifiIcon.value
                    )
                    // A 16 dp gap after the toggle mirrors the 16 dp leading spacer, so both icon
                    // ends sit the same distance from the card edges.
                    Spacer(modifier = Modifier.width(16.dp))
                }
            }
        )
    }
}

/**
 * The non-empty placeholder "Alex" makes the preview render the selected-network style, not the
 * grey prompt.
 */
@Composable
@Preview
fun PWWiFiSSIDPreview() {
    PWWiFiSSID(
        placeHolderText = "Alex",
        onWiFiSwitchClick = { }
    )
}

/**
 * Shows the chosen network name and forwards taps on the field to onWiFiSwitchClick. Text typed
 * into it stays in local state and is never passed to the caller.
 */
@Composable
fun PWWiFiSSID(
    placeHolderText : String,
    onWiFiSwitchClick : () -> Unit
) {
    // Unlike the password fields, the stored text itself is the trimmed input, so what is shown
    // already has outer spaces removed.
    val text = remember {
        mutableStateOf("")
    }
    // This flag lets the clear icon below appear only while the field is focused.
    val ssidFocused = remember {
        mutableStateOf(false)
    }
    PWBorderCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(55.dp),
        backgroundColor = MaterialTheme.colorScheme.background
    ) {
        // The placeholder decides the look. A non-empty placeholderText is drawn in the primary
        // text color at weight 500, so it reads as a value; for example, "Alex" appears dark. An
        // empty one falls back to the please_select_home_wifi string in grey at weight 400.
        PWBaseTextField(
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    ssidFocused.value = it.hasFocus
                },
            readOnly = false,
            inputText = text,
            placeHolderText = if (placeHolderText.isNotEmpty()) placeHolderText else stringResource(
                R.string.please_select_home_wifi
            ),
            placeholderTextStyle = if (placeHolderText.isNotEmpty()) TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 18.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily
            ) else TextStyle(
                color = color_FF999999,
                fontSize = 18.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily
            ),
            visualTransformation = VisualTransformation.None,
            keyboardType = KeyboardType.Password,
            backgroundColor = MaterialTheme.colorScheme.background,
            onValueChange = {
                text.value = it.trim()
            },
            onClick = {
                onWiFiSwitchClick()
            },
            leadingIcon = {
                Spacer(modifier = Modifier.width(16.dp))
            },
            trailingIcon = {
                Row (
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Clearing here only empties the local text. No callback fires, because this
                    // row reports nothing but clicks.
                    if (text.value.isNotEmpty() && ssidFocused.value){
                        PWSVGImage(
                            modifier = Modifier
                                .size(16.dp)
                                .clip(CircleShape)
                                .clickable(onClick = {
                                    text.value = ""
                                }),
                            svgFileName = "icon_clear.svg"
                        )
                        Spacer(modifier = Modifier.width(20.dp))
                    }
                    // The switch icon has no click handler of its own; the field's onClick is what
                    // calls onWiFiSwitchClick.
                    PWSVGImage(
                        modifier = Modifier
                            .size(20.dp),
                        svgFileName = "icon_sys_wifi_switch.svg"
                    )
                    // Ends the row with the same 16 dp right gap as the other fields.
                    Spacer(modifier = Modifier.width(16.dp))
                }
            }
        )
    }
}
