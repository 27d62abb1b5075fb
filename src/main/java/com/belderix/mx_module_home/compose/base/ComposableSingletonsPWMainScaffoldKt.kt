/*
 * Holds two composable lambdas as shared singletons: an empty box-scoped body and a snackbar
 * renderer.
 */
package com.belderix.mx_module_home.compose.base

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import com.jalrano.philipswater.pw_lib_basecompose.PWMainSnackbarLayout

/**
 * PWMainScaffold 可留用组件集合
 */
object ComposableSingletonsPWMainScaffoldKt {
    internal var emptyContent :@Composable BoxScope.() -> Unit= {
}
    /**
     * Passes each SnackbarData unchanged to PWMainSnackbarLayout.
     */
    internal var snackbarContent: @Composable (SnackbarData) -> Unit = {
        PWMainSnackbarLayout(it)
    }
}
