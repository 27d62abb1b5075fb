/*
 * A composable invoke that takes no arguments and emits nothing, for slots that need empty
 * content.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable

@Suppress("LambdaParameterEventTrailing")
internal object PWScaffoldEmptyLambda11  {
    @Suppress("UnusedBoxWithConstraintsScope", "LABEL_NAME_CLASH")
    @Composable
    operator fun invoke(

    ) {

    }

}
