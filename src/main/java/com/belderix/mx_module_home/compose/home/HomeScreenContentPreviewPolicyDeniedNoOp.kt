/*
 * A single shared zero-argument callback object for home-screen previews.
 */
package com.belderix.mx_module_home.compose.home

/**
 * A no-op zero-argument callback; every reference shares this same object.
 */
object HomeScreenContentPreviewPolicyDeniedNoOp : () -> Unit {
    override fun invoke() {}
}
