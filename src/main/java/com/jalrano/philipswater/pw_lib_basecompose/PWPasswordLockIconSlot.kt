/*
 * Provides a parameterless composable slot that draws icon_lock.svg through PWSVGImage, with its
 * width fixed at 26 dp.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PWPasswordLockIconSlot {
    val instance: @Composable () -> Unit = {
        PWSVGImage(modifier = Modifier.width(26.dp), svgFileName = "icon_lock.svg")
    }
}
