/*
 * Draws rounded message bubbles with centred white text for snackbar-style notices. Each
 * composable stacks a clipped, coloured, padded Box around a Text. Two of them wrap that bubble in
 * a transparent full-size Box that does the centring, while the short-text variant leaves
 * placement to its caller. The previews render the two string-based layouts with fixed sample
 * text.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PWMainSnackbarLayout(
    snackbarData: SnackbarData
) {
    // The 250dp top padding shrinks the area the bubble is centred in, so the bubble sits 125dp
    // below the parent's centre rather than in the middle.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .padding(top = 250.dp),
        contentAlignment = Alignment.Center
    ) {
        // Clip comes before background so the fill takes the rounded shape, and padding comes
        // after so the 16dp gap lies inside the coloured area. This bubble has no width cap, so
        // long messages can stretch toward the parent's edges.
        Box(
        modifier = Modifier
            .clip(roundedCornerShape12)
            .background(color_CC181819)
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = snackbarData.message,
            modifier = Modifier.wrapContentSize(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                lineHeight = 20.sp
            )
        )
        }

    }
}

@Composable
fun PWSnackbarLayout(
    snackbarText: String
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        contentAlignment = Alignment.Center
    ) {
        // Width is capped at 315dp, so longer text wraps inside the bubble instead of stretching
        // across the screen.
        Box(
            modifier = Modifier
                .widthIn(0.dp,315.dp)
                .clip(roundedCornerShape12)
                .background(MaterialTheme.pwAppColors.colorSnackBarColor)
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = snackbarText,
                modifier = Modifier.wrapContentSize(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontFamily = PWFontFamily
                )
            )
        }

    }

}
@Preview
@Composable
fun PWSnackbarLayoutPreview(){
    PWSnackbarLayout("两次密码输入不一致")
}

/**
 * With no full-size wrapper, the bubble is only as big as its text plus 25dp of side padding and
 * 20dp of vertical padding, and it sits wherever the caller places it.
 */
@Composable
fun PWSnackbarLayoutShortText(snackbarText: String){
    Box(
        modifier = Modifier
            .clip(roundedCornerShape12)
            .background(color_CC181819)
            .padding(start = 25.dp, top = 20.dp, end = 25.dp, bottom = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = snackbarText,
            modifier = Modifier.wrapContentSize(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                lineHeight = 20.sp

            )
        )
    }
}

@Preview
@Composable
fun PWSnackbarLayoutShortTextPreview(){
    PWSnackbarLayoutShortText("注册成功")
}
