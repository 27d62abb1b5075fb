/*
 * Holds two LazyItemScope composable lambdas, each drawing only an empty vertical Spacer, kept as
 * object fields so each lambda is built once and the same instance is reused.
 */
package com.belderix.mx_module_home.compose.filter

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$FilterDetailScreenKt` {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
    }

    /**
     * Gives a fixed 80.dp gap, ten times the 8.dp of lambda_1.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(80.dp))
    }
}
