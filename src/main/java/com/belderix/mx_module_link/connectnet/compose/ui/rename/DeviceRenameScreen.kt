package com.belderix.mx_module_link.connectnet.compose.ui.rename

import androidx.compose.runtime.Composable

/**
 * Renders nothing; holding it in a top-level val lets callers reuse one lambda instance instead of
 * allocating one per composition.
 */
internal val DeviceRenameScreenItemSpacerLambda1: @Composable () -> Unit =
    { }
