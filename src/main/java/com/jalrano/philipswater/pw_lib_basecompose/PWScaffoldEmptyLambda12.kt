/*
 * A composable invoke with no parameters and an empty body, so it renders nothing in any slot.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable

@Suppress("LambdaParameterEventTrailing")
internal object PWScaffoldEmptyLambda12  {
    @Suppress("UnusedBoxWithConstraintsScope", "LABEL_NAME_CLASH")
    @Composable
    operator fun invoke(

    ) {

    }

}
