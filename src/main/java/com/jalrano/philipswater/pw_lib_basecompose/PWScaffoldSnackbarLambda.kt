/*
 * Renders a snackbar as its message in white text, centered in a fixed 120 by 60 dp box clipped to
 * roundedCornerShape12 and filled with color_CC181819. The action label is not drawn.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 自定义Snacker
 */

@Suppress("LambdaParameterEventTrailing")
internal object PWScaffoldSnackbarLambda {
    @Suppress("UnusedBoxWithConstraintsScope", "LABEL_NAME_CLASH")
    @Composable
    operator fun invoke(
        snackbarData: SnackbarData,
    ) {
        // Clipping comes before background so the fill is cut to the rounded shape; in the reverse
        // order the corners would be painted square.
        Box(
            modifier = Modifier
                .width(120.dp)
                .height(60.dp)
                .clip(roundedCornerShape12)
                .background(color_CC181819),
            contentAlignment = Alignment.Center
        ) {
            Text(text = snackbarData.message, color = Color.White)
        }

    }
}
