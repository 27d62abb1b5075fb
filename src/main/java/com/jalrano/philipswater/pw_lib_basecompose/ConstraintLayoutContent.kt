/*
 * Provides content for a ConstraintLayout that draws a fixed-size red square.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal object ConstraintLayoutContent {
    /**
     * As an extension on ConstraintLayoutScope, this can only be invoked inside a ConstraintLayout
     * content block, where it emits one 50 by 50 dp box.
     */
    internal val instance: @Composable ConstraintLayoutScope.(Modifier) -> Unit = {
        Box(modifier = Modifier
            .size(50.dp)
            .background(Color.Red)) { }
    }
}
