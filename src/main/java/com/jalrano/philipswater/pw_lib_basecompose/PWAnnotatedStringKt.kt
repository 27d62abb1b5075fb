/*
 * Builds styled AnnotatedStrings for Compose Text: a user level line, a consent line with tagged
 * link segments, and a name-plus-unit label. Each builder appends its segments in order inside
 * withStyle blocks, so each segment carries its own color, size and weight. The preview renders
 * the consent line with sample texts.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

/**
 * Reads as userValue/nextLevelValue, then two spaces and growthValueStr. For example "120", "500",
 * "+5" gives "120/500  +5". The slash and next level are 12sp, and the two ends are 11sp.
 */
fun PWUserLevelAnnotatedString(
    userValue: String,
    nextLevelValue: String,
    growthValueStr: String,
    textColor: Color
): AnnotatedString = buildAnnotatedString {
    withStyle(
        SpanStyle(
            color = textColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.W500
        )
    ) {
        append(userValue)
    }
    withStyle(
        SpanStyle(
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.W500
        )
    ) {
        append("/")
    }
    withStyle(
        SpanStyle(
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.W400
        )
    ) {
        append(nextLevelValue)
    }
    withStyle(
        SpanStyle(
            color = textColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.W500
        )
    ) {
        append("  $growthValueStr")
    }
}

@Preview
@Composable
fun ShowText() {
    Text(
        text = pwAnnotatedString(
            textColor = lightThemeColor,
            textA = "阅读并同意",
            styleTextB = "《用户服务协议》",
            textC = "与",
            styleTextD = "《隐私政策》"
        )
    )
}

/**
 * A and C are grey. B and D use textColor and carry string annotations, so a click handler can
 * find them by tag at a tapped offset.
 */
fun pwAnnotatedString(
    textColor: Color,
    textA: String,
    styleTextB: String,
    textC: String,
    styleTextD: String
) = buildAnnotatedString {
    withStyle(
        SpanStyle(
            color = color_FF999999,
            fontSize = 14.sp,
        )
    ) {
        append(textA)
    }
    withStyle(
        SpanStyle(
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    ) {
        append(styleTextB)
        // Offsets are absolute in the whole string, so B starts after A. With A "阅读并同意" (5 chars)
        // and B "《用户服务协议》" (8 chars), the range is 5 until 13.
        addStringAnnotation(
            tag = "user_agreement",
            annotation = "https://github.com",
            start = textA.length,
            end = textA.length + styleTextB.length
        )
    }
    withStyle(
        SpanStyle(
            color = color_FF999999,
            fontSize = 14.sp,
        )
    ) {
        append(textC)
    }
    withStyle(
        SpanStyle(
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    ) {
        append(styleTextD)
        // D starts after A, B and C together. With the preview texts, C "与" adds 1, so D "《隐私政策》"
        // (6 chars) spans 14 until 20.
        addStringAnnotation(
            tag = "privacy_policy",
            annotation = "https://github.com",
            start = textA.length + textC.length + styleTextB.length,
            end = textA.length + textC.length + styleTextB.length + styleTextD.length
        )
    }
}

/**
 * The name is 13sp and the unit 9sp, each in its own color, appended with no separator between
 * them.
 */
fun pwWaterInfoAnnotatedString(
    displayName: String,
    displayNameColor: Color,
    displayUnit: String,
    displayUnitColor: Color
) = buildAnnotatedString {
    withStyle(
        SpanStyle(
            color = displayNameColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.W400,
        )
    ) {
        append(displayName)
    }
    withStyle(
        SpanStyle(
            color = displayUnitColor,
            fontSize = 9.sp,
            fontWeight = FontWeight.W400,
        )
    ) {
        append(displayUnit)
    }
}
