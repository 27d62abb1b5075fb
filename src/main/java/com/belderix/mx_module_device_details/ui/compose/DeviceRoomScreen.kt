/*
 * Lets the user pick which room a device belongs to. DeviceRoomScreen asks the view model to load
 * the user's rooms and the device's current room, then watches its room state and passes each new
 * snapshot to DeviceRoomScreenContent. The content shows the selected room name in a text field, a
 * manager bar whose right action opens the room manager, and a list of rooms. Tapping a room marks
 * it selected on screen and asks the view model to bind the device to it. The preview draws the
 * content with an empty state and callbacks that do nothing.
 */
package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWRoomManagerBar
import com.jalrano.philipswater.pw_lib_basecompose.PWRoomTextField
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImageNoTheme
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.RoomInfoBar
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_module_device_details.R
import com.belderix.mx_module_device_details.ui.DeviceDetailViewModel
import com.belderix.mx_module_device_details.ui.UserRoomUiState
import com.belderix.mx_module_device_details.ui.compose.destinations.RoomManagerScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator

private const val TAG = "DeviceRoomScreen"

/**
 * Draws an add icon and label, centred in a row. The given modifier sizes only the inner Row, and
 * the outer column always fills the width. The caller passes a 50dp height so this row matches the
 * room rows above it.
 */
@Composable
fun AddNewRoom(
    modifier: Modifier
) {
    PWColumn(Modifier.fillMaxWidth()) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PWSVGImageNoTheme(Modifier.size(16.dp), "icon_add_new_room_theme_color.svg")
            Spacer(Modifier.width(10.dp))
            PWText(text = stringResource(id = R.string.add_new_room),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500),
                    color = MaterialTheme.pwAppColors.themeColor,
                    fontFamily = PWFontFamily
                )
            )
        }
    }
}


@Destination
@Composable
fun DeviceRoomScreen(
    deviceId:String,
    navigator: DestinationsNavigator,
    deviceDetailViewModel: DeviceDetailViewModel
) {
    // Collecting the flow as State makes the screen recompose whenever the view model emits a new
    // UserRoomUiState, since state.value is read below.
    val state = deviceDetailViewModel.userRoomUiState.collectAsState()
    // With Unit as the key, both loads start once when the screen enters composition and are not
    // repeated on recomposition. The room list is requested first, then the device's bound room.
    LaunchedEffect(key1 = Unit, block = {

        deviceDetailViewModel.getUserRoomList()
        deviceDetailViewModel.getDeviceBoundRoom(deviceId)
    })

    DeviceRoomScreenContent(
        navigator,
        deviceId,
        state.value,
        onEditRoomClick = {
            navigator.navigate(RoomManagerScreenDestination)
        },
        bindDeviceToRoom = deviceDetailViewModel::bindDeviceToRoom
    )
}

@Composable
private fun DeviceRoomScreenContent(
    navigator: DestinationsNavigator,
    deviceId: String,
    state: UserRoomUiState,
    onEditRoomClick : () -> Unit,
    bindDeviceToRoom : (deviceId: String, roomId: Long) -> Unit
) {
    val roomList = state.roomList
    // Remembering the host state keeps the same SnackbarHostState for the scaffold across
    // recompositions.
    val snackbarHostState = remember {
        mutableStateOf(SnackbarHostState())
    }
    // Keyed on userRoomInfo, so whenever the view model reports a different bound room this state
    // is rebuilt from its name, replacing any local selection. While userRoomInfo is null the
    // value is an empty string, so no row is checked unless a room's name is itself empty.
    val currentRoomState = remember(state.userRoomInfo) {
        mutableStateOf(state.userRoomInfo?.roomName ?: "")
    }
    // One modifier shared by every room row, giving each full width and 50dp height.
    val modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(50.dp)

    PWActionBarScaffold(
        snackbarHostState = snackbarHostState.value,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(startEndPaddingValues17)
                    .padding(top = 17.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Receives the MutableState itself rather than its value, so the field shows
                // whatever selection the room taps below write into it.
                PWRoomTextField(
                    enabled = true,
                    roomName = currentRoomState
                ) {
                }
                Spacer(modifier = Modifier.height(16.dp))
                PWRoomManagerBar(
                    onLeftClick = {

                    },
                    onRightClick = onEditRoomClick
                )
                Spacer(modifier = Modifier.height(16.dp))
                //Room List
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    // All rooms sit inside a single lazy item, so the whole list is composed
                    // together rather than row by row.
                    item {
                        PWColumn(modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()) {
                            // Selection is matched by name, so two rooms with the same name would
                            // both appear checked. A tap sets the local name before calling the
                            // bind function, so the check mark moves at once without waiting for
                            // the view model.
                            for (room in roomList) {
                                RoomInfoBar(
                                    modifier = modifier,
                                    room.roomName,
                                    isChecked = currentRoomState.value == room.roomName,
                                    onItemClick = {
                                        currentRoomState.value = room.roomName
                                        bindDeviceToRoom(deviceId, room.roomId)
                                    }
                                )
                            }
                        }
                    }
                    // A separate item that always places the add-room row after every room.
                    item {
                        AddNewRoom(
                            Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                        )
                    }
                }
            }
        },
        title = stringResource(R.string.device_room_title),
        onAction = {
        },
        onBack = navigator::navigateUp
    )
}

@Preview
@Composable
fun DeviceRoomScreenContentPreview(){
    // Uses the empty navigator and a default UiState, so the preview renders without a view model
    // or navigation graph.
    DeviceRoomScreenContent(EmptyDestinationsNavigator,"", UserRoomUiState(), onEditRoomClick = {}, bindDeviceToRoom = { _, _ ->})
}
