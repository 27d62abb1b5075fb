/*
 * Hands just the message text of the snackbar to PWSnackbarLayout for drawing; SnackbarData's
 * action label and its dismiss or action calls stay unused.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

/**
 * 自定义Snacker
 */

@Suppress("LambdaParameterEventTrailing")
internal object PWScaffoldSnackbarLayoutLambda13 {
    @Suppress("UnusedBoxWithConstraintsScope", "LABEL_NAME_CLASH")
    @Composable
    operator fun invoke(
        snackbarData: SnackbarData,
    ) {
        PWSnackbarLayout(snackbarData.message)
    }
}
