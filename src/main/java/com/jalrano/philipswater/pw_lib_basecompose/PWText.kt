/*
 * Renders text composables that each put a Material Text inside a Box: the caller's modifier sizes
 * the Box, alignment places the text within it, and textAlign aligns lines inside the text. Both
 * PWAnnotatedText overloads draw styled AnnotatedString content, but only the first passes
 * maxLines and an ellipsis overflow. PWText draws a plain String with a theme-based default style,
 * then rebuilds that style so the font family and font padding stay fixed.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 普通字
 * 默认居中显示文字
 */
@Composable
fun PWAnnotatedText(
    modifier: Modifier = Modifier,
    text: AnnotatedString = AnnotatedString(""),
    textAlign: TextAlign = TextAlign.Center,
    alignment: Alignment = Alignment.Center,
    maxLines: Int = Int.MAX_VALUE,
) {
    // The caller's modifier goes to the Box, so size and background belong to the container, and
    // the text is positioned inside it by alignment.
    Box(
        modifier = modifier,
        contentAlignment = alignment,
    ) {
        // wrapContentHeight keeps the text at its measured height, and text longer than maxLines
        // ends its last visible line with an ellipsis.
        Text(
            text = text,
            modifier = Modifier.wrapContentHeight(),
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
        )
    }
}

/**
 * 自定义文字
 */
@Composable
fun PWAnnotatedText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    textAlign: TextAlign = TextAlign.Center,
    alignment: Alignment = Alignment.Center,
) {
    Box(
        modifier = modifier,
        contentAlignment = alignment,
    ) {
        // wrapContentSize lets the text take its intrinsic size, so the Box alignment decides
        // where it sits, and the transparent background draws nothing.
        Text(
            text = text,
            modifier = Modifier
                .wrapContentSize()
                .background(Color.Transparent),
            textAlign = textAlign,
        )
    }
}

/**
 * 普通字
 * 默认居中显示文字
 */
@Composable
fun PWText(
    modifier: Modifier = Modifier,
    text: String = "",
    style: TextStyle = TextStyle(
        lineHeight = 22.4.sp,
        fontSize = 16.sp,
        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
        fontWeight = FontWeight(500),
        fontFamily = PWFontFamily,
        platformStyle = PlatformTextStyle(
            includeFontPadding = false,
        ),
    ),
    textAlign: TextAlign = TextAlign.Center,
    alignment: Alignment = Alignment.Center,
    maxLines: Int = Int.MAX_VALUE,
) {
    Box(
        modifier = modifier,
        contentAlignment = alignment,
    ) {
        // Other attributes of the passed style, such as letter spacing or decoration, are dropped,
        // so a custom style cannot change the font family or turn font padding back on.
        androidx.compose.material.Text(
            text = text,
            modifier = Modifier.wrapContentHeight(),
            // Only size, weight, color and line height are taken from the given style
            style = TextStyle(
                fontSize = style.fontSize,
                fontFamily = PWFontFamily,
                fontWeight = style.fontWeight,
                color = style.color,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
                lineHeight = style.lineHeight,
            ),
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
        )
    }
}

@Preview
@Composable
fun PreviewPWText() {
    // A full-width, 60 dp red container shows how the default centered alignment places the string
    // inside a larger box.
    PWText(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(Color.Red), text = stringResource(id = R.string.region_china_mainland),
    )
}

/**
 * 基础文字样式
 */
@Composable
private fun PWBaseText(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    content: @Composable BoxScope.() -> Unit = {},
) {
    // The content runs in BoxScope, so children can use align modifiers that override the given
    // alignment.
    Box(modifier = modifier, contentAlignment = alignment, content = content)
}
