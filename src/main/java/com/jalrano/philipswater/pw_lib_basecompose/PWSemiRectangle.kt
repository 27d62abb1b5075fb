/*
 * Draws small filled quarter-circle corners in the theme colour and joins two of them with a bar
 * to make a selection indicator. PWBottomRightArc records its own measured size and draws an arc
 * centred on its top-left corner. PWBottomLeftArc reuses it rotated by 90 degrees, and
 * PWSelectedIndicator lays the pieces out in a row.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/**
 * 画一个四分之一圆：通过 offset 把圆心移到布局的左上角，
 * 再按 anglePair 的起始角和扫过角画扇形
 */
@Composable
fun PWBottomRightArc(
    modifier: Modifier,
    anglePair: Pair<Float, Float>
) {
    // Starts at zero, so the first draw has no offset; once layout reports the real size, the
    // state change redraws the arc.
    var theSize by remember { mutableStateOf(IntSize.Zero) }
    val themeColor = MaterialTheme.pwAppColors.themeColor

    // With no explicit size, drawArc stretches its bounds from topLeft to the canvas's
    // bottom-right. A negative topLeft equal to the side therefore gives a box twice the side,
    // centred on the top-left corner. For a 6px square, topLeft is (-6,-6), the box is 12x12 and
    // the radius is 6. Start 0 with sweep 90 runs clockwise from right to down, filling the square
    // as a quarter disc.
    Canvas(
        modifier = modifier
            .onGloballyPositioned {
                // Size is in pixels, the same unit as the drawArc offsets.
                theSize = it.size
            }
            .background(Color.Transparent),
        onDraw = {
            drawArc(
                color = themeColor,
                startAngle = anglePair.first,
                sweepAngle = anglePair.second,
                useCenter = true,
                topLeft = Offset(
                    (-theSize.height).toFloat(),
                    (-theSize.width)
                        .toFloat()
                )
            )
        }
    )
}
/**
 * Rotating the same quarter disc 90 degrees clockwise about the square's centre moves the circle
 * centre to the top-right corner, so the curve faces bottom-left.
 */
@Composable
fun PWBottomLeftArc(modifier: Modifier) {
    PWBottomRightArc(modifier.rotate(90f), Pair(0f, 90f))
}

@Preview
@Composable
fun PWBottomLeftArcPreview() {
    PWBottomLeftArc(modifier = Modifier.size(3.dp))
}

/**
 * Builds a strip 16dp wide and 3dp tall from a left corner, a 10dp theme-colour bar and a right
 * corner, which rounds its two outer bottom ends.
 */
@Composable
fun PWSelectedIndicator(modifier: Modifier) {
    Row(
        modifier = modifier
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        PWBottomLeftArc(modifier = Modifier
            .size(3.dp)
            .background(Color.Transparent))
        Box(modifier = Modifier
            .height(3.dp)
            .width(10.dp)
            .background(MaterialTheme.pwAppColors.themeColor), contentAlignment = Alignment.TopStart) {
        }
        PWBottomRightArc(
                modifier = Modifier
                    .size(3.dp)
                    .background(Color.Transparent),
                anglePair = Pair(0f, 90f))
    }
}

@Preview
@Composable
fun PWSelectedIndicatorPreview() {
    PWSelectedIndicator(Modifier.wrapContentSize())
}

@Preview
@Composable
fun PWSemiRectanglePreview() {
    PWBottomRightArc(modifier = Modifier.size(3.dp), Pair(0f, 90f))
}
