/*
 * Supplies a composable that takes padding values and reads the top padding but emits no UI.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

private object BottomDialogPaddedContent {
    internal val instance: @Composable (PaddingValues) -> Unit = {
        it.calculateTopPadding()
    }
}
