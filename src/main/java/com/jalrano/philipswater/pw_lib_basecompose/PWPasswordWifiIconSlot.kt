/*
 * Provides a parameterless composable slot that draws icon_input_wifi.svg through PWSVGImage, 26
 * dp wide like the lock icon.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PWPasswordWifiIconSlot {
    val instance: @Composable () -> Unit = {
        PWSVGImage(modifier = Modifier.width(26.dp), svgFileName = "icon_input_wifi.svg")
    }
}
