/*
 * One shared refresh-action object that home-screen previews can pass.
 */
package com.belderix.mx_module_home.compose.home

/**
 * A stateless placeholder callback with no return value or side effect.
 */
object HomeScreenContentPreviewRefreshNoOp : () -> Unit {
    override fun invoke() {}
}
