/*
 * Supplies a reusable composable for the right-hand slot of a row layout: a fixed 14dp SVG
 * next-arrow whose placement comes from the caller's modifier.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.search

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage

/**
 * Size is applied before the caller's modifier, so the caller adds constraints and placement
 * rather than replacing the 14dp size.
 */
object SearchProductScreenComposables {
    // Right-hand arrow slot for a PWLeftMiddleRightRow
    val rightItem: @Composable ConstraintLayoutScope.(Modifier) -> Unit = { contentModifier ->
        PWSVGImage(
            Modifier.size(14.dp).then(contentModifier),
            "icon_next_arrow.svg"
        )
    }
}
