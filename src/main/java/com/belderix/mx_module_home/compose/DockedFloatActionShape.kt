/*
 * Preview entry point that draws the docked action shape.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
@Preview
fun DockedFloatActionShape() {
    // The four arguments pick another overload, so this call does not recurse; every corner gets
    // 10 dp.
    DockedFloatActionShape(
        CornerSize(10.dp),
        CornerSize(10.dp),
        CornerSize(10.dp),
        CornerSize(10.dp)
    )
}
