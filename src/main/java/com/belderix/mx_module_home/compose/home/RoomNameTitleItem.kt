/*
 * Shows a room's name as a section title, sized to its text with 17 dp below.
 */
package com.belderix.mx_module_home.compose.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalrano.philipswater.pw_lib_basecompose.PWRoomNameTitle
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusGroupedByRoom

@Composable
internal fun RoomNameTitleItem(
    boundedDeviceStatusGroupedByRoom: BoundedDeviceStatusGroupedByRoom,
) {
    // A group with no room, or a room whose name is null, gets an empty title instead of failing.
    PWRoomNameTitle(
        modifier = Modifier
            .padding(bottom = 17.dp)
            .wrapContentSize(),
        roomName = boundedDeviceStatusGroupedByRoom.room?.name.orEmpty(),
    )
}
