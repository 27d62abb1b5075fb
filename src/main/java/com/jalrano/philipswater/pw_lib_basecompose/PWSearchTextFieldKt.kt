/*
 * Builds a single-line search input from a search icon, a text field with a placeholder, and a
 * clear icon. The clear icon is shown only while text is present. The caller owns the text as a
 * MutableState: the field only reads it and reports edits through onValueChange, so typed text
 * appears only if the callback writes the new value back. SearchBarLayout places that field in a
 * ConstraintLayout beside a cancel label and requests keyboard focus once on entry. The previews
 * pass an empty state and no-op callbacks.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

/**
 * 搜索框
 */
@Composable
fun PWSearchTextField(
    modifier: Modifier,
    inputText: MutableState<TextFieldValue>,
    placeHolderText: String,
    onValueChange: (TextFieldValue) -> Unit
) {
    // Each slot lambda applies the modifier the row hands it. The cursor brush uses hard stops at
    // 0.2 and 0.8, so only the middle 60% of the cursor is theme colored. For a 20 px tall cursor,
    // that colors pixels 4 to 16 and leaves the ends transparent.
    PWLeftMiddleRightRow(
        modifier = modifier,
        leftContent = {
            PWSVGImage(modifier = it, svgFileName = "icon_search.svg")
        }, middleContent = { mod ->

            BasicTextField(value = inputText.value,
                onValueChange = { onValueChange(it) },
                modifier = Modifier.then(mod).padding(
                    start = 10.dp
                ),
                cursorBrush = Brush.verticalGradient(
                    *arrayOf(
                        0.0f to Color.Transparent,
                        0.2f to Color.Transparent,
                        0.2f to MaterialTheme.pwAppColors.themeColor,
                        0.8f to MaterialTheme.pwAppColors.themeColor,
                        0.8f to Color.Transparent,
                        1.0f to Color.Transparent,
                    )
                ),
                singleLine = true,
                maxLines = 1,
                textStyle = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = PWFontFamily
                ),
                decorationBox = { vBox ->
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.CenterStart
                    ) {

                        // The placeholder is shown only while the value is empty. It shares the
                        // CenterStart alignment with the inner field so the hint starts where
                        // typing begins.
                        if (inputText.value.text.isEmpty()) {

                            PWText(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .zIndex(0.4f), text = placeHolderText, style = TextStyle(
                                    color = color_FF999999,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = PWFontFamily,
                                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                                ), textAlign = TextAlign.Center, alignment = Alignment.CenterStart
                            )
                        }
                        // The decoration box must invoke the inner field lambda or no editable
                        // text or cursor is drawn. Wrapping it in a full-height box keeps it
                        // vertically centered like the placeholder.
                        Box(
                            modifier = Modifier.fillMaxHeight(),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            vBox.invoke()
                        }
                    }
                })
        }, rightContent = {

            if (inputText.value.text.isNotEmpty()) {

                // This check reads the same state as the field, so the icon disappears once the
                // caller has stored an empty value.
                PWSVGImage(
                    modifier = Modifier
                        .size(16.dp)
                        .background(Color.Transparent)
                        .then(it)
                        .clickable {
                            // Clearing goes through onValueChange instead of writing inputText
                            // directly. A caller that ignores the callback keeps its text.
                            onValueChange(TextFieldValue(""))
                        }, svgFileName = "icon_clear.svg"
                )
            }
        }
    )
}

@Preview
@Composable
fun PWSearchTextFieldPreview() {

    val modifier = Modifier.height(40.dp)
    // The state is remembered so the empty value survives recomposition. Because the callback is a
    // no-op, typing in this preview never changes the shown text.
    val inputText = remember { mutableStateOf(TextFieldValue("")) }

    PWSearchTextField(modifier, inputText, "", {})
}

/**
 * 带取消按钮的搜索框，默认 content 宽度是父布局的 fillMaxWidth()
 */
@Composable
fun SearchBarLayout(
    modifier: Modifier,
    inputText: MutableState<TextFieldValue>,
    placeHolderText: String,
    onCancelClick: () -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
    backgroundColor: Color = MaterialTheme.colorScheme.onBackground
) {

    // Remembering the holder keeps one FocusRequester instance across recompositions. Each read
    // goes through readState.
    val focusRequester = remember { mutableStateOf(FocusRequester()) }

    // Keyed on Unit, this runs once when the layout enters composition. Effects start after the
    // composition is applied, so the focusRequester modifier on the field below is already
    // attached.
    LaunchedEffect(key1 = Unit, block = {

        focusRequester.readState().requestFocus()

    })

    // Background comes before padding, so the padded margin is painted too.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(startEndPaddingValues17)
    ) {

        val (searchBar, cancelButton) = createRefs()

        // Clip and background share one rounded shape, and the inner padding is applied inside the
        // painted area. The focus modifier is added here so the effect above can focus this field.
        PWSearchTextField(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clip(roundedCornerShape12)
                .background(backgroundColor, roundedCornerShape12)
                .padding(startEndPaddingValues12)
                .focusRequester(focusRequester.readState())
                .constrainAs(searchBar) {
                    start.linkTo(parent.start)
                    end.linkTo(cancelButton.start)
                    centerVerticallyTo(parent)
                    // fillToConstraints overrides fillMaxWidth: the bar takes whatever width the
                    // cancel label and its 17 dp gap leave. For example, 341 dp of content and a
                    // 34 dp label leave 290 dp.
                    width = Dimension.fillToConstraints
                },
            inputText,
            placeHolderText,
            onValueChange = { onValueChange(it) }
        )

        PWText(
            modifier = Modifier
                .wrapContentWidth()
                .height(36.dp)
                .constrainAs(cancelButton) {
                    // Linking the label back to the bar's end closes the chain between the two, so
                    // the label keeps its wrapped width and sits at the parent end.
                    start.linkTo(searchBar.end, 17.dp)
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
                .disableRippleClickable { onCancelClick() },
            text = stringResource(id = R.string.cancel),
            style = TextStyle(color = MaterialTheme.pwAppColors.color333333ToFFFFFF, fontSize = 17.sp),
            alignment = Alignment.CenterEnd
        )
    }
}

@Preview
@Composable
fun SearchBarLayoutPreview() {

    val inputText = remember { mutableStateOf(TextFieldValue("")) }

    // Both callbacks are no-ops, so cancel does nothing here and the text stays empty.
    SearchBarLayout(Modifier, inputText, "", {}, {})
}

/**
 * Returns the held FocusRequester without changing it.
 */
private fun MutableState<FocusRequester>.readState(): FocusRequester = this.value
