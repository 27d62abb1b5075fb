/*
 * Draws a filled bowl shape and acts as a DrawScope callback, converting its Dp sizes to pixels
 * with the scope's density each time it draws.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.Dp

/** Fills a downward arc spanning [width], reaching [depth] at its middle. */
internal class CurveFillDrawer(
  private val width: Dp,
  private val depth: Dp,
  private val color: Color,
) : (DrawScope) -> Unit {
  override fun invoke(drawScope: DrawScope) {
    val curvePath = with(drawScope) {
      Path().apply {
        moveTo(
          x = 0f,
          y = 0f,
        )
        // First half ends at the middle, y equal to depth; for a width of 100 dp the control
        // points sit at x 10 dp and 25 dp, and the curve lands at 50 dp.
        cubicTo(
          x1 = width.toPx() / 10,
          y1 = 0f,
          x2 = width.toPx() / 4,
          y2 = depth.toPx(),
          x3 = width.toPx() / 2,
          y3 = depth.toPx(),
        )
        // This segment mirrors the first, with controls at x 75 dp and 90 dp for a width of 100
        // dp, and returns to the top-right corner.
        cubicTo(
          x1 = width.toPx() * 3 / 4,
          y1 = depth.toPx(),
          x2 = width.toPx() - width.toPx() / 10,
          y2 = 0f,
          x3 = width.toPx(),
          y3 = 0f,
        )
      }
    }

    // Filling closes the path along y 0, so the area between the top edge and the curve is
    // painted.
    drawScope.drawPath(
      path = curvePath,
      color = color,
      style = Fill,
    )
  }
}
