/*
 * Provides an empty composable lambda for content slots that need a value.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable

private object BottomDialogPreviewContent2 {
    // Renders nothing.
    internal val instance: @Composable () -> Unit = {
    }
}
