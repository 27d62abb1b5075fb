package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * One shared instance of the lambda of DeviceDetailScreen.kt:443, so callers get the same object on every
 * composition.
 */
internal object ComposableSingletonsDeviceDetailScreen {
    internal val lambda1: @Composable LazyItemScope.() -> Unit = { DeviceDetailScreenItemGap() }
}
