/*
 * A single shared click-action object for home-screen previews.
 */
package com.belderix.mx_module_home.compose.home

/**
 * Does nothing when invoked; one instance is reused for every call.
 */
object HomeScreenContentPreviewNoDeviceItemClickNoOp : () -> Unit {
    override fun invoke() {}
}
