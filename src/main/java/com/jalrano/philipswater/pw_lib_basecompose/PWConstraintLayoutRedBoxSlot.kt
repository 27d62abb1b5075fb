/*
 * Supplies a constraint layout slot that draws a fixed 50 dp red square.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal object PWConstraintLayoutRedBoxSlot {
    /**
     * The square starts from a fresh Modifier; size comes before background, so the red fill
     * covers exactly the 50 by 50 dp area.
     */
    val instance: @Composable ConstraintLayoutScope.(Modifier) -> Unit = {
        Box(modifier = Modifier
            .size(50.dp)
            .background(Color.Red), Alignment.TopStart) {

        }
    }
}
