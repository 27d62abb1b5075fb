/*
 * Draws a rounded, bordered card. PWBorderCard builds a Box clipped to roundedCornerShape12, draws
 * a 1 dp theme border, fills the background and makes the whole area clickable without a ripple,
 * centring its content. A preview shows it full-width at 55 dp.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun PWBorderCard(
    modifier: Modifier,
    color: Color = Color.White,
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    onClick: () -> Unit = {},
    // 子孙
    content: @Composable () -> Unit,
) {
    // Clipping comes first so the border, background and click area all follow the rounded
    // corners. Setting indication to null means a press gives no visual feedback, while onClick
    // still fires.
    Box(modifier = modifier
        // 圆角
        .clip(roundedCornerShape12)// 剪切
        // 边框
        .border(
            1.dp,
            MaterialTheme.pwAppColors.colorDDDDDDTo333333,
            roundedCornerShape12
        )
        // 背景色
        .background(backgroundColor, roundedCornerShape12)
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = null,
            onClick = onClick
        ),
        contentAlignment = Alignment.Center,
        // 子孙
        content = {
            content()
        })
}

@Preview
@Composable
fun PreviewPWBorderCard() {
    // The content is empty, so the preview shows only the card's border and background.
    PWBorderCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(55.dp),
        onClick = {},
        content = {
        }
    )
}
