/*
 * Supplies a constraint layout slot that draws icon_bluetooth_circled.svg as a 45 dp square.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal object PWPermissionBluetoothIconSlot {
    val instance: @Composable ConstraintLayoutScope.(Modifier) -> Unit = { constraintModifier ->
        PWSVGImage(
            modifier = Modifier
                .padding(start = 26.dp)
                .size(45.dp)
                .then(constraintModifier),
            svgFileName = "icon_bluetooth_circled.svg"
        )

    }

}
