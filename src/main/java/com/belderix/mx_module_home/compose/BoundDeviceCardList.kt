/*
 * Renders one room's bound devices on the home screen as a titled column of cards, with each
 * card's click routed out through a callback. An empty device list shows a single placeholder card
 * in place of device cards. Otherwise the layout depends on a style flag: one full-width card per
 * device, or half-width cards placed two per row. Card widths come from the current screen width.
 * A preview renders the list with two mock devices.
 */
package com.belderix.mx_module_home.compose

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.jalrano.philipswater.pw_lib_basecompose.PWRoomNameTitle
import com.jalrano.philipswater.pw_lib_basecompose.PWZhXiaoMi11DevicePreviews
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusGroupedByRoom
import com.belderix.mx_lib_base.mockdata.BoundedDeviceStatusBeanB
import com.belderix.mx_lib_base.mockdata.mockedBoundDeviceA
import com.belderix.mx_lib_base.bean.base.DeviceBasicPropertyBean
import com.belderix.mx_lib_base.bean.base.KeyValueBean

/**
 * Log tag for the debug output written on each composition of BoundDeviceListPerRoom.
 */
private const val TAG = "BoundDeviceCardList"

/**
 * The title comes from roomName rather than from the grouped data, isWiderStyle picks the card
 * layout, onNoDeviceItemClick is fired only by the placeholder card, and onDeviceItemClick
 * receives the tapped device's bean.
 */
@Composable
fun BoundDeviceListPerRoom(
    boundedDeviceListPerRoom: BoundedDeviceStatusGroupedByRoom,
    modifier: Modifier,
    roomName: String,
    isWiderStyle: Boolean,
    onNoDeviceItemClick: () -> Unit,
    onDeviceItemClick: (BoundedDeviceStatusBean) -> Unit
) {
    val boundedDeviceStatusList = boundedDeviceListPerRoom.devices
    Log.d(TAG, "BoundDeviceListPerRoom: boundDeviceList = $boundedDeviceStatusList")
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PWRoomNameTitle(
            modifier = Modifier.wrapContentSize(),
            roomName
        )
        // Read from LocalConfiguration, so a change such as rotation recomposes with the new
        // width.
        val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
        // Removes 17dp padding on each side and a 17dp gap between the two cards, then halves the
        // rest; on a 393dp screen (393 - 34 - 17) / 2 = 171dp.
        val halfScreenWidth =
            (screenWidthDp - 17.dp * 2 - 17.dp) / 2
        // The wider placeholder fills the width at 135dp tall, while the normal one matches a
        // normal device card at half width and 177dp tall; both carry the same test tag.
        if (boundedDeviceStatusList.isEmpty()) {
            NoBoundDeviceCard(
                modifier = if (isWiderStyle) {
                    Modifier
                        .padding(bottom = 17.dp)
                        .fillMaxWidth()
                        .height(135.dp)
                        .testTag("home:no_device_add")
                } else {
                    Modifier
                        .padding(bottom = 17.dp)
                        .width(halfScreenWidth)
                        .height(177.dp)
                        .testTag("home:no_device_add")
                },
                onItemClick = onNoDeviceItemClick
            )
        } else {
            if (isWiderStyle) {
                // Test tags run from user_bound_device0 upward in list order.
                repeat(boundedDeviceStatusList.size) { index ->
                    BoundDeviceCardWiderStyle(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("user_bound_device$index"),
                        boundDevice = boundedDeviceStatusList[index],
                        onItemClick = onDeviceItemClick
                    )
                }
            } else {
                // Two cards per row
                boundedDeviceStatusList.windowed(2, 2, partialWindows = true).forEachIndexed { row, rowItemList ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(17.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // windowed(2, 2, partialWindows = true) splits the list into pairs and
                        // keeps a lone final item, so 3 devices give rows [0,1] and [2] tagged
                        // user_bound_device_0-0, _0-1 and _1-0; the lone card stays left-aligned
                        // because its width is fixed at half.
                        rowItemList.forEachIndexed { colume, bound ->
                            BoundDeviceCardNormalStyle(
                                modifier = Modifier
                                    .width(halfScreenWidth)
                                    .height(177.dp)
                                    .testTag("user_bound_device_${row}-$colume"),
                                boundDevice = bound,
                                onItemClick = onDeviceItemClick
                            )
                        }
                    }
                }
            }

        }
    }
}

@PWZhXiaoMi11DevicePreviews
@Composable
fun PreviewBoundDeviceListPerRoom() {
    // The LazyColumn item only hosts the composable for the preview, since the list itself lays
    // out in a plain Column.
    LazyColumn {
        item {
            // Two mock devices with isWiderStyle false render as one row of two half-width cards,
            // and the trailing empty lambda is onDeviceItemClick.
            BoundDeviceListPerRoom(
                boundedDeviceListPerRoom = BoundedDeviceStatusGroupedByRoom(
                    devices = listOf(mockedBoundDeviceA, BoundedDeviceStatusBeanB)
                ),
                modifier = Modifier,
                roomName = "厨房",
                isWiderStyle = false,
                onNoDeviceItemClick = {}
            ) {}
        }
    }
}
