/*
 * Provides thin line composables: a dashed vertical line drawn on a Canvas, and horizontal and
 * vertical dividers built on the Material Divider over the theme's surface color, plus a preview
 * of the dashed line.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun DashLine(
    modifier: Modifier = Modifier, // 传入 Modifier 以控制位置和大小
    color: Color = Color.White,
) {
    val density = LocalDensity.current
    // Dash and gap are both 5dp in pixels; at density 3 that is 15px each, so a 100dp (300px) line
    // shows 10 dashes.
    val dashWidth = with(density) { 5.dp.toPx() }
    val pathEffect = PathEffect.dashPathEffect(
        floatArrayOf(dashWidth, dashWidth), 0f
    )

    Canvas(modifier = modifier) {
        // 垂直线的绘制
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(0f, size.height), // 垂直线从上到下
            strokeWidth = 1.dp.toPx(),
            pathEffect = pathEffect
        )
    }
}

@Composable
fun PWHorizontalDivider(modifier: Modifier) {
    Divider(
        modifier = modifier.background(MaterialTheme.colorScheme.surface),
        thickness = 0.3.dp
    )
}

@Composable
fun PWVerticalDivider(modifier: Modifier) {
    // Narrowing the width to 0.3dp turns the full-width Divider into a thin vertical stroke; its
    // length comes from the height the caller supplies.
    Divider(
        modifier = modifier
            .width(0.3.dp)
            .background(MaterialTheme.colorScheme.surface)
    )
}

@Preview
@Composable
fun VerticalDashLine() {

    DashLine(modifier = Modifier
        .height(100.dp)
        .width(1.5.dp))

}
