/*
 * Builds a room management screen: a reorderable list of rooms that switches between a browse
 * mode, where tapping a room opens a rename dialog, and an edit mode, where rows can be dragged or
 * deleted. RoomManagerContent keeps the mode flag, the dialog flags and the shared name and ID
 * inputs in remembered state, and reports every change through its callbacks. RoomManagerScreen
 * connects those callbacks to DeviceDetailViewModel and the navigator. Adding and renaming share
 * one name field, one length rule and one callback; they differ only in the room ID they pass.
 */
package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jalrano.philipswater.pw_lib_basecompose.DeleteRoomDialog
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWAddRoomNameDialog
import com.jalrano.philipswater.pw_lib_basecompose.RoomInfoBarEditMode
import com.jalrano.philipswater.pw_lib_basecompose.RoomInfoBarNextArrow
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_module_device_details.R
import com.belderix.mx_module_device_details.ui.DeviceDetailViewModel
import com.belderix.mx_module_device_details.ui.RoomManagerUiState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.burnoutcrew.reorderable.ItemPosition
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorder
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.rememberReorderableLazyListState

private const val TAG = "RoomManagerScreen"

@Composable
fun RoomManagerContent(
    roomManagerUiState: RoomManagerUiState,
    onAddNewRoom: (String, roomId:Long) -> Unit,
    onBackClick: () -> Unit,
    onRoomDeleted: (roomId:Long) -> Unit,
    onRoomReorder: () -> Unit,
    onMove: (ItemPosition, ItemPosition) -> Unit,
    canDragOver: ((draggedOver: ItemPosition, dragging: ItemPosition) -> Boolean)? = null
) {
    // The single snackbar host is shared by the add-result messages and the name-length warning.
    val snackbarHostState = remember { mutableStateOf(SnackbarHostState()) }

    val isEditMode = remember { mutableStateOf(false) }
    val isShowAddRoomDialog = remember { mutableStateOf(false) }
    val isShowModifyRoomNameDialog = remember { mutableStateOf(false) }
    val isDeleteRoomDialog = remember { mutableStateOf(false) }

    // Both the add and rename dialogs read and write this one name. The bottom-bar button clears
    // it before adding, and a row tap fills it with that room's name before renaming.
    val inputRoomName = remember { mutableStateOf("") }
    // This value is set only when a row is tapped in browse mode. The add path never reads it and
    // sends -1 instead.
    val inputRoomID = remember { mutableStateOf(0L) }
    // The delete icon records the room ID here, and the confirm handler reads it later, so the
    // dialog does not need to capture the item.
    val deleteRoomId = remember { mutableStateOf(0L) }

    val roomList = roomManagerUiState.roomList

    // onMove and canDragOver go to the reorder state, which the list and the drag handles use
    // while a row is being dragged.
    val state = rememberReorderableLazyListState(onMove, canDragOver = canDragOver)

    // The effect is keyed on the result object. It runs on first composition and again whenever
    // the result changes, so the initial state's message is shown as well.
    LaunchedEffect(key1 = roomManagerUiState.mAddNewRoomResult) {
        snackbarHostState.value.showPWSnackbar(roomManagerUiState.mAddNewRoomResult.message)
    }
    PWActionBarScaffold(
        snackbarHostState = snackbarHostState.value,
        title = stringResource(R.string.room_manager_title),
        subtitle = if (isEditMode.value) stringResource(R.string.finish) else stringResource(R.string.edit),
        onBack = onBackClick,
        onAction = remember(key1 = isEditMode, key2 = onRoomReorder) {
            {
                // Pressing the action while in edit mode, labelled finish, commits the new order
                // before leaving. Entering edit mode does not call onRoomReorder.
                if (isEditMode.value) {
                    onRoomReorder()
                }
                isEditMode.value = !isEditMode.value
            }
        },
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .reorderable(state)
                    .background(MaterialTheme.colorScheme.background),
                state = state.listState,
                contentPadding = PaddingValues(
                    start = 17.dp, top = 17.dp, end = 17.dp
                ),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Rows are keyed by roomId so the reorder state and LazyColumn can follow items as
                // they move. Room IDs must therefore be unique, because LazyColumn rejects
                // duplicate keys.
                items(
                    roomList.value.size, { index -> roomList.value[index].roomId }) { index ->
                    val item = roomList.value[index]
                    // The lambda's boolean is true while this row is being dragged.
                    ReorderableItem(reorderableState = state, key = item.roomId) {
                        val elevation by animateDpAsState(if (it) 8.dp else 0.dp)
                        // A dragged row targets a scale of 1.1, and every other row stays at 1.0.
                        val scaleValue by animateFloatAsState(targetValue = if (it) 1.1f else 1.0f)
                        if (isEditMode.value) {
                            // In edit mode, only the dragModifier handle starts a drag. Tapping
                            // delete stores the ID and opens the confirm dialog, while tapping the
                            // row itself does nothing.
                            RoomInfoBarEditMode(modifier = Modifier
                                .fillMaxWidth()
                                .height(60.dp)
                                .coloredShadow(blurRadius = 12.dp, offsetX = 8.dp),
                                dragModifier = Modifier.detectReorder(state),
                                infoText = item.roomName, onDeleteItemClick = {
                                    isDeleteRoomDialog.value = true
                                    deleteRoomId.value = item.roomId
                                }, onItemClick = {})
                        } else {
                            // In browse mode, tapping a row prefills the rename dialog with the
                            // room's current name and ID.
                            RoomInfoBarNextArrow(modifier = Modifier
                                .fillMaxWidth()
                                .scale(scaleValue)
                                .height(60.dp)
                                .coloredShadow(blurRadius = 12.dp, offsetX = 8.dp),
                                infoText = item.roomName,
                                true,
                                iconName = "icon_next_arrow.svg",
                                onItemClick = {
                                    isShowModifyRoomNameDialog.value = true
                                    inputRoomName.value = item.roomName
                                    inputRoomID.value = item.roomId
                                })
                        }
                    }
                }
                item {
                }
            }
        },
        bottomBar = {
            if (!isEditMode.value) {
                // The add button exists only outside edit mode, so no room can be added while the
                // list is being reordered or rows are being deleted.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.background)
                        .padding(startEndPaddingValues17)
                        .padding(top = 14.dp, bottom = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    AddNewRoom(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(55.dp)
                            .clickable(
                                onClick = remember(
                                    key1 = isShowAddRoomDialog, key2 = inputRoomName
                                ) {
                                    {
                                        // Clearing the name is needed because a previous rename
                                        // may have left another room's name in the shared field.
                                        isShowAddRoomDialog.value = true
                                        inputRoomName.value = ""
                                    }
                                }
                            ))
                }
            }
        }
    )

    // The message is resolved here because stringResource is composable and cannot be called
    // inside the non-composable onValueChange lambdas.
    val maxDigitReached = stringResource(R.string.max_digit_reached)
    PWAddRoomNameDialog(isShow = isShowAddRoomDialog,
        placeHolderText = inputRoomName,
        onAcceptedClick = remember(
            key1 = isShowAddRoomDialog, key2 = onAddNewRoom, key3 = inputRoomName
        ) {
            {
                isShowAddRoomDialog.value = false
                // The ID -1 tells onAddNewRoom that this is a new room rather than a rename, since
                // both actions use the same callback.
                onAddNewRoom(inputRoomName.value, -1L)
            }
        },
        onDeniedClick = remember(key1 = isShowAddRoomDialog) {
            {
                isShowAddRoomDialog.value = false
            }
        },
        onValueChange = remember(key1 = inputRoomName, key2 = snackbarHostState, key3 = maxDigitReached) {
            {
                // Leading spaces are trimmed before the 10-character check, so they never count
                // toward the limit; longer input leaves the stored name unchanged and only
                // shows the snackbar.
                if (it.trimStart().length > 10) {
                    snackbarHostState.value.showPWSnackbar(maxDigitReached)
                } else {
                    inputRoomName.value = it.trimStart()
                }
            }
        })
    // The rename dialog reuses the shared name field and the same length check as the add dialog.
    // For example, typing "  Kitchen" stores "Kitchen", which is 7 characters, while an
    // 11-character entry shows the snackbar and keeps the previous text.
    PWAddRoomNameDialog(isShow = isShowModifyRoomNameDialog,
        placeHolderText = inputRoomName,
        title = stringResource(R.string.modify_room_name),
        onAcceptedClick = remember(
            isShowModifyRoomNameDialog,
            onAddNewRoom,
            inputRoomName,
            inputRoomID
        ) {
            {
                isShowModifyRoomNameDialog.value = false
                // The stored ID of the tapped room goes to the same callback used for adding,
                // which tells this call apart from an add.
                onAddNewRoom(inputRoomName.value, inputRoomID.value)
            }
        },
        onDeniedClick = remember(key1 = isShowModifyRoomNameDialog) {
            {
                isShowModifyRoomNameDialog.value = false
            }
        },
        onValueChange = remember(key1 = inputRoomName, key2 = snackbarHostState, key3 = maxDigitReached) {
            {
                if (it.trimStart().length > 10) {
                    snackbarHostState.value.showPWSnackbar(maxDigitReached)
                } else {
                    inputRoomName.value = it.trimStart()
                }
            }
        })

    // Confirming a delete also leaves edit mode, and the cancel handler changes no state.
    DeleteRoomDialog(isDeleteRoomDialog, onConfirm = remember(key1 = isEditMode, key2 = onRoomDeleted, key3 = deleteRoomId) {
        {
            // Edit mode is switched off here, but onRoomReorder is not called, so any order
            // changed by dragging before the delete is not committed through this path.
            isEditMode.value = false
            onRoomDeleted(deleteRoomId.value)
        }
    }, onCancel = {
    })
}

@Composable
@Preview
fun RoomManagerContentPreview() {
    // The preview shows the default state with no-op callbacks and a canDragOver that refuses
    // every drop target.
    RoomManagerContent(RoomManagerUiState(),
        onAddNewRoom = { _, _ -> },
        onBackClick = {},
        onRoomDeleted = { _ -> },
        onRoomReorder = {},
        onMove = { _, _ -> },
        canDragOver = { _, _ -> false })
}

@Destination
@Composable
fun RoomManagerScreen(navigator: DestinationsNavigator, viewModel: DeviceDetailViewModel) {
    // The default RoomManagerUiState is shown until the view model's flow emits its first value.
    val roomManagerUiState by viewModel.roomManagerUiState.collectAsState(RoomManagerUiState())
    // The view model handles adding, renaming, deleting, moving and committing rooms, and the back
    // action navigates up.
    RoomManagerContent(roomManagerUiState,
        viewModel::onAddNewRoom,
        navigator::navigateUp,
        viewModel::onRoomDeleted,
        viewModel::onRoomReorder,
        onMove = viewModel::onItemMove,
        canDragOver = viewModel::canDragOver
    )
}
