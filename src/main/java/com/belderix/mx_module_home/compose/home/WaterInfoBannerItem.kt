/*
 * Draws a transparent, full-width water-info area below the status bar at the height the caller
 * gives. It sits at z-index 0.5, so siblings left at the default z-index of zero are drawn beneath
 * it.
 */
package com.belderix.mx_module_home.compose.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex
import com.belderix.mx_module_home.compose.LocalWaterInfoDisplayTransparent

@Composable
internal fun WaterInfoTransparentItem(
    waterInfoHeight: Dp,
    isLocationGranted: State<Boolean>,
    checkPermission: MutableState<Int>,
) {
    // Location access is read from the caller's state. The trailing callback returns nothing and
    // only changes the caller-owned counter, which is how a request reaches the code that observes
    // it.
    LocalWaterInfoDisplayTransparent(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .background(Color.Transparent)
            .statusBarsPadding()
            .height(waterInfoHeight)
            .zIndex(0.5f),
        isLocationGranted = isLocationGranted
    ) {
        // Bumping the counter asks the host to run the permission check again
        checkPermission.value++
        checkPermission.value = checkPermission.value
    }
}
