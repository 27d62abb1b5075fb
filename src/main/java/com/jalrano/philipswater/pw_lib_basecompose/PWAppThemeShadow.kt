/*
 * Holds one shadow's settings: a color with a separate alpha, shadow and border radii, and x/y
 * offsets. The defaults give black at 0.08 alpha with every size zero.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Stable
data class PWAppThemeShadow(
    val color: Color = Color.Black,
    val alpha: Float = 0.08f,
    val shadowRadius: Dp = 0.dp,
    val borderRadius: Dp = 0.dp,
    val offsetY: Dp = 0.dp,
    val offsetX: Dp = 0.dp
)
