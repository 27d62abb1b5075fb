/*
 * Supplies the tall trailing space at the bottom of the room manager's lazy list.
 */
package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The 80dp gap after the last room, which keeps it clear of the add-room bar.
 */
@Composable
internal fun LazyItemScope.RoomManagerScreenItemGap() {
    // Only the height is set, so the spacer adds vertical space and no width.
    Spacer(modifier = Modifier.height(80.dp))
}
