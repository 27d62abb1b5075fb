/*
 * Shared Compose values for corner shapes, spacing and vertical spacers, declared once at top
 * level so screens reuse the same instances.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared shapes: the number is the corner radius in dp; top/bottom round only those two corners.
 */
val roundedCornerShape2 = RoundedCornerShape(2.dp)
val roundedCornerShape6 = RoundedCornerShape(6.dp)
val roundedCornerShape8 = RoundedCornerShape(8.dp)
val roundedCornerShape10 = RoundedCornerShape(10.dp)
val roundedCornerShape11 = RoundedCornerShape(11.dp)
val roundedCornerShape12 = RoundedCornerShape(12.dp)
val roundedCornerShape13 = RoundedCornerShape(13.dp)
val roundedCornerShape14 = RoundedCornerShape(14.dp)
val roundedCornerShape16 = RoundedCornerShape(16.dp)
val roundedCornerShape18 = RoundedCornerShape(18.dp)
val roundedCornerShape40 = RoundedCornerShape(40.dp)
/**
 * Only the named corners are given; the other corners keep the default zero radius and stay
 * square.
 */
val topRoundedCornerShape12 = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
val topRoundedCornerShape22 = RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp)
val topRoundedCornerShape40 = RoundedCornerShape(topStart = 40.dp, topEnd = 40.dp)
val bottomRoundedCornerShape12 = RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
val bottomRoundedCornerShape40 = RoundedCornerShape(bottomStart = 40.dp, bottomEnd = 40.dp)
/**
 * Start and end corners follow layout direction, so the rounded side swaps in right-to-left
 * layouts.
 */
val leftRoundedCornerShape3 = RoundedCornerShape(topStart = 3.dp, bottomStart = 3.dp)
val rightRoundedCornerShape2 = RoundedCornerShape(topEnd = 2.dp, bottomEnd = 2.dp)

/** Spacing steps in dp shared by the screens. */
object BaseSpace {
    // Plain Dp values, not modifiers; callers wrap them in padding or size themselves.
    val space6 = 6.dp
    val space16 = 16.dp
    val space40 = 40.dp
}

/** Vertical gaps: reading the value inside a composable places the spacer. */
val vSpacer8: Unit
    /**
     * The getter emits a Spacer each time it is read, so it must be read inside composable code,
     * and its Unit value is discarded.
     */
    @Composable get() = Spacer(Modifier.height(8.dp))

val vSpacer20: Unit
    @Composable get() = Spacer(Modifier.height(20.dp))
