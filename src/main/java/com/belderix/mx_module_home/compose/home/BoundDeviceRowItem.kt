/*
 * Lays out one row of bound devices as fixed-size normal cards, side by side with 17 dp gaps and
 * 17 dp of padding below the row. The caller chooses the card width and which devices go in the
 * row, and nothing here wraps or limits the count.
 */
package com.belderix.mx_module_home.compose.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_module_home.compose.BoundDeviceCardNormalStyle

@Composable
internal fun DeviceRowItem(
    rowList: List<BoundedDeviceStatusBean>,
    width: Dp,
    rowIndex: Int,
    onDeviceItemClick: (BoundedDeviceStatusBean) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(bottom = 17.dp)
            .fillMaxWidth(1.0f),
        horizontalArrangement = Arrangement.spacedBy(space = 17.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each card's test tag joins row and position, so the second card of row 0 gets
        // user_bound_device_0-1.
        for (rowItemIndex in rowList.indices) {
            val rowBoundDevice = rowList.get(index = rowItemIndex)
            // With card width w and n cards the row needs n*w plus (n-1)*17 dp, so two 150 dp
            // cards take 317 dp.
            BoundDeviceCardNormalStyle(
                modifier = Modifier
                    .width(width)
                    .height(177.dp)
                    .testTag("user_bound_device_$rowIndex-$rowItemIndex"),
                boundDevice = rowBoundDevice,
                onItemClick = onDeviceItemClick
            )
        }
    }
}
