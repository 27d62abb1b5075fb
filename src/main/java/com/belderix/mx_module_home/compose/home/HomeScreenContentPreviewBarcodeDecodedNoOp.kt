/*
 * A shared string callback object for home-screen previews that discards input.
 */
package com.belderix.mx_module_home.compose.home

/**
 * Accepts any string, including an empty one, and discards it.
 */
object HomeScreenContentPreviewBarcodeDecodedNoOp : (String) -> Unit {
    override fun invoke(it: String) {}
}
