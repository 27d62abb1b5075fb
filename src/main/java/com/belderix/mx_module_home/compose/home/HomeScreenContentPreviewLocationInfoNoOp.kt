/*
 * One shared zero-argument callback object for home-screen previews.
 */
package com.belderix.mx_module_home.compose.home

/**
 * A shared no-op callback; invoking it has no effect.
 */
object HomeScreenContentPreviewLocationInfoNoOp : () -> Unit {
    override fun invoke() {}
}
