/*
 * Forwards only the snackbar's message to PWSnackbarLayout, which decides the look; the action
 * label and the dismiss and action calls of SnackbarData are not used here.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

/**
 * 自定义Snacker
 */

@Suppress("LambdaParameterEventTrailing")
internal object PWScaffoldSnackbarLayoutLambda {
    @Suppress("UnusedBoxWithConstraintsScope", "LABEL_NAME_CLASH")
    @Composable
    operator fun invoke(
        snackbarData: SnackbarData,
    ) {
        PWSnackbarLayout(snackbarData.message)
    }
}
