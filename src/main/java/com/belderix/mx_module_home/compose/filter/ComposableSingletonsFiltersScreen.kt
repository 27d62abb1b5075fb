/*
 * Holds eight LazyItemScope composable lambdas, each drawing only an empty vertical Spacer with a
 * fixed height from 7.dp to 73.dp. Because they are object vals, each lambda is created once, and
 * the same instance is handed out wherever it is referenced, so editing a height changes it at
 * every use.
 */
package com.belderix.mx_module_home.compose.filter

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$FiltersScreenKt` {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }

    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(20.dp))
    }

    /**
     * lambda_3 and lambda_5 both give 13.dp but are separate instances, so changing one leaves the
     * other as it is.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(13.dp))
    }

    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(21.dp))
    }

    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(13.dp))
    }

    internal val lambda_6: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(9.dp))
    }

    internal val lambda_7: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(7.dp))
    }

    internal val lambda_8: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(73.dp))
    }
}
