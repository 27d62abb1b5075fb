package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.runtime.Composable

/**
 * One shared instance of the lambda of DeviceQRCodeShowScreen.kt:105, so callers get the same object on every
 * composition.
 */
internal object ComposableSingletonsDeviceQRCodeShowScreen {
    internal val lambda1: @Composable () -> Unit = { DeviceQRCodeShowScreenEmptyContent() }
}
