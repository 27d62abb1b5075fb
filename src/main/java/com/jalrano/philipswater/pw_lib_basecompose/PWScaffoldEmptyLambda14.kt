/*
 * A parameterless composable invoke whose empty body emits no UI when called.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable

internal object PWScaffoldEmptyLambda14 {
    @Suppress("UnusedBoxWithConstraintsScope", "LABEL_NAME_CLASH")
    @Composable
    operator fun invoke(

    ) {

    }
}
