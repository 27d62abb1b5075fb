/*
 * Holds a composable snackbar content lambda and renders it with the given snackbar data when
 * invoked from composition.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

internal class SnackbarContentWrapper(
    private val content: @Composable (SnackbarData) -> Unit
) {
    @Composable
    operator fun invoke(data: SnackbarData) {
        content(data)
    }
}
