package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * One shared instance of the lambda of RoomManagerScreen.kt:204, so callers get the same object on every
 * composition.
 */
internal object ComposableSingletonsRoomManagerScreen {
    internal val lambda1: @Composable LazyItemScope.() -> Unit = { RoomManagerScreenItemGap() }
}
