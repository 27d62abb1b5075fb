/*
 * Holds a constraint layout slot lambda that takes a modifier and draws nothing.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal object PWConstraintLayoutEmptySlot {
    val instance: @Composable ConstraintLayoutScope.(Modifier) -> Unit = {}
}
