/*
 * Sizes the add-device card to fit whichever layout the home screen uses and forwards its click.
 * It reads isWiderStyle from the shared home state during composition, so when the flag changes
 * the card is resized.
 */
package com.belderix.mx_module_home.compose.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belderix.mx_module_home.HomeUiState
import com.belderix.mx_module_home.compose.NoBoundDeviceCard

@Composable
internal fun NoBoundDeviceItem(
    homeUiState: State<HomeUiState>,
    width: Dp,
    onNoDeviceItemClick: () -> Unit,
) {
    NoBoundDeviceCard(
        modifier = if (homeUiState.value.isWiderStyle) {
            Modifier
                .padding(bottom = 17.dp)
                .fillMaxWidth(1.0f)
                .height(135.dp)
                .testTag("home:no_device_add")
        } else {
            Modifier
                .padding(bottom = 17.dp)
                .width(width)
                .height(177.dp)
                .testTag("home:no_device_add")
        },
        onItemClick = onNoDeviceItemClick,
    )
}
