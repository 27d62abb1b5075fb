/*
 * Groups the two border strokes that card outlines use into one immutable theme value.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Immutable

@Immutable
data class PWThemeBorderStroke(
    val vipCardBorderStroke: BorderStroke,
    val normalBoundCardBorderStroke: BorderStroke,
)
