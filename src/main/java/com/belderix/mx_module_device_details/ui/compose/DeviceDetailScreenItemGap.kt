/*
 * Supplies the fixed vertical spacing placed between the entries of the device details lazy list.
 */
package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The 12dp gap between the items of the device details list.
 */
@Composable
internal fun LazyItemScope.DeviceDetailScreenItemGap() {
    // Only the height is set, so the spacer takes no width.
    Spacer(modifier = Modifier.height(12.dp))
}
