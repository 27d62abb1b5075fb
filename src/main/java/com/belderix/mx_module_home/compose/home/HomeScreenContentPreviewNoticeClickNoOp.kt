/*
 * One shared notice-click object for home-screen previews, with no lambda allocation.
 */
package com.belderix.mx_module_home.compose.home

/**
 * A single shared instance that ignores every call, safe to pass as a placeholder.
 */
object HomeScreenContentPreviewNoticeClickNoOp : () -> Unit {
    override fun invoke() {}
}
