/*
 * Supplies a placeholder constraint layout slot that receives a modifier but emits no content at
 * all.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal object PWConstraintLayoutPlaceholderSlot {
    val instance: @Composable ConstraintLayoutScope.(Modifier) -> Unit = {}
}
