package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.runtime.Composable

/**
 * Empty content: draws nothing.
 */
@Composable
internal fun DeviceQRCodeShowScreenEmptyContent() {
}
