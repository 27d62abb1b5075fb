/*
 * Renders one bound device as a full-width wider-style card. It tags the card with its list index
 * so tests can find each card, and passes clicks straight through with the device.
 */
package com.belderix.mx_module_home.compose.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_module_home.compose.BoundDeviceCardWiderStyle

@Composable
internal fun WiderDeviceItem(
    index: Int,
    boundDevice: BoundedDeviceStatusBean,
    onDeviceItemClick: (BoundedDeviceStatusBean) -> Unit,
) {
    BoundDeviceCardWiderStyle(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .testTag("user_bound_device$index"),
        boundDevice = boundDevice,
        onItemClick = onDeviceItemClick
    )
}
