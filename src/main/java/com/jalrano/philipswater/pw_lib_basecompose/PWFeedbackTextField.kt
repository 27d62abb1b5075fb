/*
 * Shows a fixed-height, rounded feedback text field with a live "count/max" character counter
 * beneath its bottom-end corner. The typed text lives in remembered state that starts from
 * inputTextStr. Because remember has no key, later values of that parameter are not picked up.
 * Each accepted edit updates that state and the counter, then goes to onTextChanged. Focus is
 * requested once on first composition, and a ConstraintLayout places the field and the counter.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun PWFeedbackTextField(
    modifier: Modifier = Modifier,
    maxCharacter: Int = 200,
    inputTextStr: String,
    onTextChanged: (value: String) -> Unit
) {
    var inputText by remember { mutableStateOf(inputTextStr) }
    // Starts at the initial text's length and is updated only in onValueChange, so it always
    // equals inputText.length.
    var textCount by remember { mutableStateOf(inputText.length ) }

    // Remembered so the same FocusRequester stays attached through the focusRequester modifier
    // across recompositions. LaunchedEffect runs after composition, so the requester is already
    // attached when requestFocus is called.
    val requester by remember {
        mutableStateOf(FocusRequester())
    }

    // Focus the field once when it first enters the composition
    LaunchedEffect(Unit) {
        requester.requestFocus()
    }

    ConstraintLayout(
        modifier = Modifier.fillMaxWidth(),
    ) {
        val (tfContainer, txtCount) = createRefs()

        // The caller's modifier goes to the TextField, not to the ConstraintLayout, which always
        // fills the width.
        TextField(
            value = inputText,
            modifier = modifier
                .defaultMinSize(minHeight = 44.dp)
                .height(200.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(MaterialTheme.colorScheme.onBackground, RoundedCornerShape(20.dp))
                .focusRequester(requester)
                .constrainAs(tfContainer) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            onValueChange = {
                if (it.length <= maxCharacter) {
                    // Reached only when the whole new value fits. With maxCharacter 200, a paste
                    // that would make 205 characters is dropped entirely rather than cut to 200,
                    // so the text, counter and callback stay unchanged.
                    inputText = it
                    textCount = inputText.length
                    onTextChanged(inputText)
                }
            },
            textStyle = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily
            ),
            placeholder = {
                if (inputText.isEmpty()) {
                    Text(text = "")
                }
            },
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = MaterialTheme.colorScheme.onBackground,
                cursorColor = MaterialTheme.pwAppColors.themeColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
        // Pinned to the parent's bottom-end, the same box the field fills, so it can overlap the
        // field's lower corner. It reads, for example, "12/200".
        Text(
            modifier = Modifier.constrainAs(txtCount) {
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            },
            text = "$textCount/$maxCharacter",
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color999999To999999,
                fontSize = 14.sp
            )
        )
    }
}

@Composable
@Preview
fun PreviewFeedbackTextField() {
    // Starting from empty text, the counter shows "0/200".
    PWFeedbackTextField(
        modifier = Modifier.fillMaxWidth(),
        inputTextStr = "",
        onTextChanged = {}
    )
}
