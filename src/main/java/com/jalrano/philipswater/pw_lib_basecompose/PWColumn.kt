/*
 * Draws a Column inside a rounded card, applying the caller's modifier first, then a shadow, a
 * rounded clip and a filled background, with children placed at the top and centered by default.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The default color is read from MaterialTheme on each call, so it follows the current color
 * scheme.
 */
@Composable
fun PWColumn(
    modifier: Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    color: Color = MaterialTheme.colorScheme.onBackground,
    content: @Composable() (ColumnScope.() -> Unit)
) {
    // The shadow is chained before the clip, so the clip does not cut it off, and the background
    // then fills the same rounded shape.
    Column(
        modifier = modifier
            .coloredShadow(
                borderRadius = 12.dp,
                shadowRadius = 5.dp
            )
            .clip(roundedCornerShape12)
            .background(color = color, shape = roundedCornerShape12),

        verticalArrangement=verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        content = content
    )
}
