/*
 * Shows the details of one bound device and handles its actions. DeviceDetailScreen loads the
 * device data through the view model once, collects its UI state and passes it to stateless layout
 * composables. Those composables report row clicks as string keys ("room", "sn", "mcu_ota",
 * "share", "user_manager", "help"), and a single when-block in the screen dispatches each key.
 * Dialog visibility lives in remembered Boolean flags: click handlers and permission callbacks set
 * them, and the dialogs read them. Unbind and SN-bind results arrive on view-model flows that
 * LaunchedEffect blocks collect into snackbars.
 */
package com.belderix.mx_module_device_details.ui.compose

import android.net.Uri
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.AppCameraPermissionDialog
import com.jalrano.philipswater.pw_lib_basecompose.AppStoragePermissionDialog
import com.jalrano.philipswater.pw_lib_basecompose.DeviceBindSNDialog
import com.jalrano.philipswater.pw_lib_basecompose.DeviceUnbindDialog
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWFunctionBar
import com.jalrano.philipswater.pw_lib_basecompose.PWFunctionBarWithCopy
import com.jalrano.philipswater.pw_lib_basecompose.PWFunctionBarWithLongText
import com.jalrano.philipswater.pw_lib_basecompose.PWFunctionBarWithQRCode
import com.jalrano.philipswater.pw_lib_basecompose.PWModifyDeviceNameDialog
import com.jalrano.philipswater.pw_lib_basecompose.QRCodeScanBottomDialog
import com.jalrano.philipswater.pw_lib_basecompose.startEndPadding16
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.jalrano.philipswater.pw_lib_qrcode.PWQRScanCamera
import com.jalrano.philipswater.pw_lib_qrcode.QRCodeUtils
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.mockdata.getMockedBoundDeviceA
import com.belderix.mx_lib_base.utils.SharedDataUtils
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.PWConstants
import com.belderix.mx_lib_utils.util.SysSettingsRouteUtil
import com.belderix.mx_module_device_details.R
import com.belderix.mx_module_device_details.ui.DeviceDetailUiState
import com.belderix.mx_module_device_details.ui.DeviceDetailViewModel
import com.belderix.mx_module_device_details.ui.compose.destinations.DeviceQRCodeShowScreenDestination
import com.belderix.mx_module_device_details.ui.compose.destinations.DeviceRoomScreenDestination
import com.belderix.mx_module_device_details.ui.compose.destinations.UserManagerScreenDestination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Log tag shared by the LogUtil.d and Log.d calls in this file.
 */
private const val TAG = "DeviceDetailScreen"

/**
 * Root composable that connects the view model, the navigator and the hosting activity. The
 * activity's finish is the back action and also goes to the unbind result collector. Every dialog
 * flag is created here, so each dialog is shown and hidden only through these remembered states.
 */
@OptIn(ExperimentalPermissionsApi::class)
@RootNavGraph(start = true) // sets this as the start destination of the default nav graph
@Composable
fun DeviceDetailScreen(
    navigator: DestinationsNavigator,
    activity: AppCompatActivity,
    deviceDetailVM: DeviceDetailViewModel
) {
    // The default DeviceDetailUiState is what the first composition sees. Content stays empty
    // until the flow emits a state whose boundedDevice is non-null.
    val state = deviceDetailVM.deviceDetailUiState.collectAsState(DeviceDetailUiState())
    val isShowUnbindDialog = remember { mutableStateOf(false) }
    val isShowCameraPermissionDialog = remember { mutableStateOf(false) }
    // LaunchedEffect(Unit) runs once when the screen enters composition, not on each
    // recomposition. Each call reads mDeviceID.value at that moment. The first three pass the id
    // even when it is null, but the MCU firmware query runs only when the id is non-null.
    LaunchedEffect(Unit) {
        deviceDetailVM.getDeviceInfoByDeviceId(deviceDetailVM.mDeviceID.value)
        deviceDetailVM.getDeviceBoundUsers(deviceDetailVM.mDeviceID.value)
        deviceDetailVM.getDeviceSN(deviceDetailVM.mDeviceID.value)
        deviceDetailVM.mDeviceID.value?.let { deviceDetailVM.getDeviceMcuFirmwareInfo(it) }

    }
    val isShowModifyDialog = remember { mutableStateOf(false) }
    val isShowSNBindDialog = remember { mutableStateOf(false) }
    val isShowSNScanDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Falls back to an empty name until a bounded device is loaded.
    val deviceName = state.value.boundedDevice?.displayDeviceNickname(context) ?: ""
    // Keyed on the name, so the alias follows the loaded device and its renames; edits in the
    // dialog change it until the next name arrives.
    val deviceAlias = remember(deviceName) {
        mutableStateOf(
            deviceName
        )
    }
    // This callback receives the user's answer to the camera request started from the SN bind
    // dialog or the camera permission dialog. Granted opens the SN scan dialog; denied opens the
    // camera permission explanation dialog instead.
    val cameraPermission: PermissionState =
        rememberPermissionState(android.Manifest.permission.CAMERA,
            onPermissionResult = {
                if (it) {
                    isShowSNScanDialog.value = true
                } else {
                    isShowCameraPermissionDialog.value = true
                }
            })
    // Holds the most recently picked image URI. It is written only when the picker returns a
    // non-null result.
    val selectedImage = remember { mutableStateOf(Uri.parse("")) }
    val coroutineScope = rememberCoroutineScope()

    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(),
        onResult = {
            LogUtil.d(TAG, "DeviceDetailScreen: uri = $it")
            if (it == null) return@rememberLauncherForActivityResult
            selectedImage.value = it
            QRCodeUtils.processImage(coroutineScope, context, selectedImage.value)
        })

    val storageDenied = remember { mutableStateOf(false) }
    // Requests every permission in PWConstants.mediaPermission together. The callback gets a map
    // from permission to granted flag and opens the picker only when no entry is false. For
    // example, with two permissions and one refused, deniedList has one entry and nothing is
    // launched.
    val storagePermission =
        rememberMultiplePermissionsState(PWConstants.mediaPermission.toList()) {
            val deniedList = it.filter { perms ->
                !perms.value
            }
            if (deniedList.isEmpty()) {
                photoPicker.launch("image/*")
            }
        }
    // The SnackbarHostState is wrapped in a state and remembered, so the scaffold and every
    // showPWSnackbar call in this screen share one instance across recompositions.
    val snackbarHostState = remember { mutableStateOf(SnackbarHostState()) }
    // Any emission on barcodeInfoFlow closes the scan dialog, whatever the emitted value holds.
    // This includes results produced from a picked image.
    LaunchedEffect(Unit) {
        QRCodeUtils.barcodeInfoFlow.collect {
            isShowSNScanDialog.value = false
        }
    }
    // BasicResultCollector receives both the snackbar host and the activity, so it can report the
    // unbind outcome and act on the activity.
    LaunchedEffect(Unit) {
        deviceDetailVM.mUnbindResult.collect(BasicResultCollector(snackbarHostState, activity))
    }
    // stringResource is a composable, so the texts are resolved here in composition. The
    // non-composable collect lambda below can only use these captured values.
    val bindSuccess = stringResource(R.string.bind_success)
    val bindFail = stringResource(R.string.bind_fail)

    LaunchedEffect(Unit) {
        // A true result shows the success text and a false result shows the failure text.
        deviceDetailVM.mBindSNResult.collect {
            snackbarHostState.value.showPWSnackbar(if (it) bindSuccess else bindFail)
        }
    }
    // Resolved here for the same reason: the click lambdas below are not composable, so they
    // cannot call stringResource.
    val notManagerOperation = stringResource(R.string.not_manager_operation)
    val macCopySuccess = stringResource(R.string.mac_copy_success)
    // The initial false keeps the MCU red dot hidden until the view model reports a value.
    val mcuNewVersion = deviceDetailVM.mMcuNewVersion.collectAsState(initial = false)
    // Passes the state down and turns callbacks into dialog flags or navigation. The copy handler
    // trims the text before it goes to the clipboard and then always shows the copy snackbar. Keys
    // not listed in the when-block are ignored.
    DeviceDetailContent(
        state = state.value,
        snackbarHostState = snackbarHostState,
        deviceAlias = deviceAlias,
        mcuVersionNew = mcuNewVersion.value,
        onBackClick = activity::finish,
        onUnbindClick = { isShowUnbindDialog.value = true },
        onAvatarModify = { isShowModifyDialog.value = true },
        onCopyItemClick = {
            deviceDetailVM.onItemCopyToClipboard(it.trim())
            snackbarHostState.value.showPWSnackbar(macCopySuccess)
        },
        onItemClick = {
            when (it) {
                "user_manager" -> navigator.navigate(UserManagerScreenDestination)
                "sn" -> {
                    // Decides by the SN in state, not by what the row showed. A null or empty SN
                    // opens the bind dialog; otherwise the QR screen opens in its "SN" mode.
                    val sn = state.value.deviceSN
                    if (sn.isNullOrEmpty()) {
                        isShowSNBindDialog.value = true
                    } else {
                        navigator.navigate(DeviceQRCodeShowScreenDestination("SN"))
                    }
                }

                "help" -> {
                    // Opens the help document activity through the router. It passes the device
                    // id, or an empty string when no device is loaded.
                    MXRouterManager.getInstance().build("/pw_lib_webview/PWHelpDocActivity")
                        .withString(
                            "device_id",
                            state.value.boundedDevice?.device?.deviceId ?: ""
                        ).navigation(
                            context
                        )
                }

                "room" -> {
                    // A missing id is passed as an empty string, because the destination takes a
                    // non-null value.
                    navigator.navigate(
                        DeviceRoomScreenDestination(
                            deviceDetailVM.mDeviceID.value ?: ""
                        )
                    )
                }

                "share" -> {
                    // Comparing with true treats a missing device like a non-administrator, so the
                    // action is refused with a snackbar.
                    if (state.value.boundedDevice?.isAdminister() == true)
                        navigator.navigate(DeviceQRCodeShowScreenDestination("share"))
                    else
                        snackbarHostState.value.showPWSnackbar(notManagerOperation)
                }

                "mcu_ota" -> {
                    // Same administrator check as share. Only administrators reach the OTA
                    // activity. The MCU version is sent as toString of a value that may be null,
                    // so a missing version arrives as the text "null".
                    if (state.value.boundedDevice?.isAdminister() == true) {
                        MXRouterManager.getInstance().build("/pw_lib_ota/OTAActivity")
                            .withSerializable(
                                "deviceID",
                                state.value.boundedDevice?.device?.deviceId ?: ""
                            ).withSerializable(
                                "mcu_version",
                                state.value.boundedDevice?.device?.mcuVersion.toString()
                            ).navigation(
                                context
                            )
                    } else
                        snackbarHostState.value.showPWSnackbar(notManagerOperation)
                }

            }
        })

    // Confirming unbinds the current user from the device. The outcome comes back through
    // mUnbindResult, collected above.
    DeviceUnbindDialog(isShowUnbindDialog, onConfirm = {
        deviceDetailVM.unbindDeviceUserSelf(deviceDetailVM.mDeviceID.value)
    })
    val maxDigitReached = stringResource(R.string.max_digit_reached)
    val inputDeviceName = stringResource(R.string.input_device_name_hint)
    // The first callback saves the edited alias under the current device id. The second puts the
    // alias back to the loaded name, dropping unsaved edits. The third filters each input change.
    PWModifyDeviceNameDialog(isShowModifyDialog, deviceAlias, {
        deviceDetailVM.modifyDeviceName(deviceDetailVM.mDeviceID.value, deviceAlias.value)
    }, {
        deviceAlias.value = deviceName
    }, {
        // Input longer than 10 characters after trimming is dropped, not cut down, so the alias
        // keeps its last valid value. Leading whitespace is stripped before both the length
        // check and the store, so "  abc" is stored as "abc"; a space after a word stays.
        if (it.trimStart().length <= 10) {
            deviceAlias.value = it.trimStart()
        }
    })
    // The scan sheet's first callback only hides it. Its second starts the media permission
    // request, which leads to the image picker once every permission is granted. The camera slot
    // shows a 305×203 dp scanner whose dismissal goes to SnScanResultHandler, along with the
    // dialog flag and the view model.
    QRCodeScanBottomDialog(isShowSNScanDialog, {
        isShowSNScanDialog.value = false
    }, storagePermission::launchMultiplePermissionRequest, qrCodeScanCamera = {
        PWQRScanCamera(
            modifier = Modifier
                .width(305.dp)
                .height(203.dp),
            onDismiss = SnScanResultHandler(isShowSNScanDialog, deviceDetailVM),
            selectImage = {
            })
    })
    // Confirming the bind dialog only asks for the camera permission. The cameraPermission
    // callback then decides whether the scan dialog opens.
    DeviceBindSNDialog(isShowSNBindDialog, onConfirm = cameraPermission::launchPermissionRequest)

    // When a rationale should be shown, the request is made again. Otherwise, as happens after a
    // permanent denial, the system would not show the prompt, so the user is sent to the app's
    // permission settings.
    AppCameraPermissionDialog(isShowCameraPermissionDialog, {
        if (cameraPermission.status.shouldShowRationale) {
            cameraPermission.launchPermissionRequest()
        } else {
            SysSettingsRouteUtil.routeAppPermissionSettings(context)
        }
    }, {
    })

    // For several permissions, shouldShowRationale in the accompanist library is true when any one
    // of them needs a rationale. That single case is enough to re-request all of them here.
    AppStoragePermissionDialog(storageDenied, {
        //权限被拒绝，已经看过权限提示但不允许后，再点击按钮重新检查权限
        if (storagePermission.shouldShowRationale)
            storagePermission.launchMultiplePermissionRequest()
        else {
            SysSettingsRouteUtil.routeAppPermissionSettings(context)
        }
    }, {
    })
}

/**
 * Stateless layout of the detail page. It holds no state of its own and sends every action out
 * through the callbacks. The scaffold body shows nothing while there is no bounded device, so the
 * rows and the unbind button appear only after data loads.
 */
@Composable
fun DeviceDetailContent(
    state: DeviceDetailUiState?,
    snackbarHostState: State<SnackbarHostState>,
    deviceAlias: MutableState<String>,
    mcuVersionNew: Boolean,
    onBackClick: () -> Unit,
    onUnbindClick: () -> Unit,
    onAvatarModify: () -> Unit,
    onItemClick: (key: String) -> Unit,
    onCopyItemClick: (copyStr: String) -> Unit,
) {
    // Null whenever the state itself is null or carries no device.
    val boundedDevice = state?.boundedDevice
    LogUtil.d(TAG, "DeviceDetailContent: boundDevice = $boundedDevice")
    val context = LocalContext.current
    // The action bar uses the shared snackbar host. Its action callback is a no-op.
    PWActionBarScaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHostState = snackbarHostState.value,
        title = stringResource(id = R.string.device_detail),
        onBack = onBackClick,
        onAction = {
        },
        content = {
            Log.d(TAG, "DeviceDetailContent: boundDevice = $boundedDevice")
            if (boundedDevice != null) {
                // The sections are separate lazy items spaced 12 dp apart, laid out inside 16 dp
                // side padding.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.background)
                        .padding(startEndPadding16)
                        .padding(top = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Receives the editable alias rather than the loaded name, so typing in the
                    // rename dialog updates this header at once.
                    item {
                        DeviceName(
                            boundDevice = boundedDevice,
                            deviceAlias = deviceAlias.value,
                            onAvatarModify = onAvatarModify
                        )

                    }
                    // Section header for the basic info rows, followed by a divider.
                    item {
                        Text(
                            text = stringResource(id = R.string.device_basic_info),
                            modifier = Modifier.padding(top = 2.dp, start = 15.dp),
                            color = Gray353535,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium
                        )
                        HorizontalDivider(color = Gray_E4E7ED
                        )
                    }
                    // A missing SN or room name becomes an empty string. For the SN, that selects
                    // the unbound row inside DeviceInfoLayout.
                    item {
                        DeviceInfoLayout(
                            modifier = Modifier,
                            deviceStatusBean = boundedDevice,
                            deviceSN = state?.deviceSN ?: "",
                            roomName = state?.roomName ?: "",
                            onItemClick = onItemClick,
                            mcuVersionNew = mcuVersionNew
                        )
                    }
                    // Section header for the sharing and management rows.
                    item {
                        Text(
                            text = stringResource(id = R.string.device_and_manager),
                            modifier = Modifier.padding(top = 2.dp, start = 15.dp),
                            color = Gray353535,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium
                        )
                        HorizontalDivider(
                            color = Gray_E4E7ED
                        )
                    }
                    // Shows 0 users when the state has no count.
                    item {
                        DeviceShareManagerLayout(
                            modifier = Modifier,
                            deviceStatusBean = boundedDevice,
                            userCount = state?.userCount ?: 0,
                            onItemClick = onItemClick,
                            onCopyItemClick = onCopyItemClick
                        )
                    }
                    // Administrators see a release label and other users see a delete-binding
                    // label. If the release_device text already contains the prefix text, ignoring
                    // case, it is used alone. Otherwise the prefix is joined in front with no
                    // space. For example, a release_device of "Release device" with a release of
                    // "release" gives "Release device" unchanged.
                    item {
                        PWUnbindDeviceButton(
                            onUnbindClick = onUnbindClick,
                            title = if (boundedDevice.isAdminister())
                                stringResource(
                                    id = R.string.release_device
                                ).contains(
                                    stringResource(id = R.string.release), true
                                ).let {
                                    if (it)
                                        stringResource(id = R.string.release_device)
                                    else
                                        stringResource(id = R.string.release) + stringResource(
                                            id = R.string.release_device
                                        )
                                }
                            else
                                stringResource(
                                    id = R.string.release_device
                                ).contains(
                                    stringResource(id = R.string.delete_binding), true
                                ).let {
                                    if (it)
                                        stringResource(id = R.string.release_device)
                                    else
                                        stringResource(id = R.string.delete_binding) + stringResource(
                                            id = R.string.release_device
                                        )
                                }
                        )
                    }

                }

            }
        }
    )
}

/**
 * Preview with the default UI state and no-op callbacks. Rows render only if that default state
 * holds a bounded device.
 */
@Composable
@Preview
fun DeviceDetailContentPreview() {
    DeviceDetailContent(
        state = DeviceDetailUiState(),
        snackbarHostState = remember {
            mutableStateOf(SnackbarHostState())
        },
        deviceAlias = remember {
            mutableStateOf("")
        },
        mcuVersionNew = false,
        onBackClick = {
        },
        onUnbindClick = {
        },
        onAvatarModify = {
        },
        onItemClick = {
        },
        onCopyItemClick = {
        }
    )
}

/**
 * Header card of fixed 117 dp height. It has the product image, the alias with the category name
 * under it, and a small arrow that opens the rename flow. ConstraintLayout places the three parts
 * relative to each other.
 */
@Composable
fun DeviceName(
    modifier: Modifier = Modifier,
    boundDevice: BoundedDeviceStatusBean,
    deviceAlias: String,
    onAvatarModify: (() -> Unit)? = {},
) {
    PWColumn(
        modifier = modifier
            .fillMaxWidth()
            .height(117.dp)
    ) {

        androidx.constraintlayout.compose.ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(117.dp)
        ) {
            // One reference each for the image, the text column and the arrow icon, used by the
            // constrainAs blocks below.
            val (img, deviceName, modifyName) = createRefs()

            // Loads the product image from its URL and crops it to fill a 98 dp square.
            AsyncImage(
                model = boundDevice.product.productImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(98.dp)
                    .constrainAs(img) {
                        top.linkTo(parent.top, margin = 20.dp)
                        start.linkTo(parent.start, margin = 15.dp)
                        bottom.linkTo(parent.bottom, margin = 15.dp)
                    }
                    .graphicsLayer {
                        shadowElevation = 5f
                        shape = RoundedCornerShape(16.dp)
                    }
                    .clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.Crop,
            )

            // The text column starts 12 dp after the image, and its bottom is tied to the image's
            // bottom.
            Column(Modifier.constrainAs(deviceName) {
                top.linkTo(parent.top)
                start.linkTo(img.end, margin = 12.dp)
                bottom.linkTo(img.bottom)
            }) {
                //设备名称
                Text(
                    text = deviceAlias,
                    fontSize = 22.sp,
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(top = 16.dp, bottom = 3.dp),
                    fontWeight = FontWeight.Bold,
                    color = PWColorUtil.colorTextPrimary,
                    textAlign = TextAlign.Start
                )
                // Category name, resolved with the current context, shown under the alias.
                Text(
                    text = boundDevice.getCategoryName(context = LocalContext.current),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    color = Gray626366
                )
            }
            // The arrow sits between the text column's end and the parent's end and is centred
            // vertically on the column. Tapping it calls onAvatarModify, which the screen uses to
            // open the rename dialog. A null callback makes the tap do nothing.
            Image(
                modifier = Modifier
                    .size(12.dp)
                    .constrainAs(modifyName) {
                        start.linkTo(deviceName.end)
                        top.linkTo(deviceName.top)
                        end.linkTo(parent.end)
                        bottom.linkTo(deviceName.bottom)
                    }
                    .clickable {
                        onAvatarModify?.invoke()
                    },
                painter = painterResource(id = R.drawable.ic_right_arrow_gray),
                contentDescription = null
            )
        }
    }
}


/**
 * Preview with mocked device data, using the category name in the alias slot.
 */
@Composable
@Preview
fun DeviceNamePreview() {
    DeviceName(
        boundDevice = getMockedBoundDeviceA(),
        modifier = Modifier,
        deviceAlias = getMockedBoundDeviceA().getCategoryName(
            context = LocalContext
                .current
        )
    )
}

/**
 * Basic info rows. The callback parameter named deviceSN actually receives row keys: "room", "sn"
 * or "mcu_ota". Series, model, Wi-Fi version and H5 version rows pass no-op clicks.
 */
@Composable
fun DeviceInfoLayout(
    modifier: Modifier = Modifier,
    deviceStatusBean: BoundedDeviceStatusBean,
    deviceSN: String,
    roomName: String,
    onItemClick: (deviceSN: String) -> Unit,
    mcuVersionNew: Boolean
) {
    PWColumn(
        modifier = modifier.fillMaxWidth(),
    ) {
        PWFunctionBar(
            modifier = Modifier.fillMaxWidth(), functionName = stringResource(
                id = R.string.device_room_title
            ), infoText = roomName, onItemClick = {
                onItemClick("room")
            }
        )

        PWFunctionBar(
            modifier = Modifier.fillMaxWidth(), functionName = stringResource(
                id = R.string.product_series
            ), infoText = deviceStatusBean.product.seriesName, onItemClick = {}, false
        )
        PWFunctionBar(
            modifier = Modifier.fillMaxWidth(), functionName = stringResource(
                id = R.string.device_type
            ), infoText = deviceStatusBean.product.modelName, onItemClick = {}, false
        )

        // An empty SN shows the unbound-status text, and a non-empty one shows the QR variant.
        // Both rows send "sn", and the screen then decides between binding and showing the code.
        if (deviceSN.isEmpty()) {
            PWFunctionBar(
                modifier = Modifier.fillMaxWidth(), functionName = "SN",
                infoText = stringResource(id = R.string.unbind_status), onItemClick = {
                    onItemClick("sn")
                }, deviceSN.isEmpty()
            )
        } else {
            PWFunctionBarWithQRCode(
                modifier = Modifier.fillMaxWidth(),
                functionName = "SN",

                ) {
                onItemClick("sn")
            }
        }
        // Wi-Fi version text comes from the device's display helper and uses the long-text bar
        // variant.
        PWFunctionBarWithLongText(
            modifier = Modifier.fillMaxWidth(),
            functionName = stringResource(
                id = R.string.device_wifi_version
            ),
            infoText = deviceStatusBean.device.getDisplayWiFiVersion(),
            {},
            false
        )
        // The H5 version is read from SharedDataUtils, not from the device bean, so it is the same
        // for every device.
        PWFunctionBar(
            modifier = Modifier.fillMaxWidth(), functionName = stringResource(
                id = R.string.device_h5_version
            ), infoText = SharedDataUtils.deviceDetailsH5Version, onItemClick = {}, false
        )


        // The red dot appears only when the view model reports a newer MCU version. The tap goes
        // to the screen's administrator check.
        PWFunctionBar(
            modifier = Modifier.fillMaxWidth(), functionName = stringResource(
                id = R.string.device_ota_confirm
            ), infoText = deviceStatusBean.device.getDisplayMcuVersion(), onItemClick = {
                onItemClick("mcu_ota")
            }, showRedDot = mcuVersionNew
        )
    }
}

/**
 * The preview passes an empty SN, so it shows the unbound SN row.
 */
@Composable
@Preview
fun DeviceInfoLayoutPreview() {
    DeviceInfoLayout(
        deviceStatusBean = getMockedBoundDeviceA(),
        deviceSN = "",
        roomName = "",
        onItemClick = {
        },
        mcuVersionNew = false,
        modifier = Modifier
    )
}

/**
 * Rows for sharing, user management, help and the MAC address. The first three send "share",
 * "user_manager" and "help". The copy row passes the raw MAC, which the screen trims before
 * copying.
 */
@Composable
fun DeviceShareManagerLayout(
    modifier: Modifier = Modifier,
    userCount: Int,
    deviceStatusBean: BoundedDeviceStatusBean,
    onItemClick: (shareStatusKey: String) -> Unit,
    onCopyItemClick: (copyStr: String) -> Unit
) {
    PWColumn(
        modifier = modifier.fillMaxWidth(),
    ) {
        PWFunctionBarWithQRCode(
            modifier = Modifier.fillMaxWidth(), functionName = stringResource(
                id = R.string.share_device
             ), onItemClick = {
                onItemClick("share")
            },
        )
        // Shows the bound-user count as plain text. The screen's state supplies 0 when no count is
        // known.
        PWFunctionBar(
            modifier = Modifier.fillMaxWidth(),
            functionName = stringResource(id = R.string.user_manage),
            infoText = userCount.toString(),
            onItemClick = {
                onItemClick("user_manager")
            }
        )
        // The help row shows no info text and only routes the "help" key.
        PWFunctionBar(
            modifier = Modifier.fillMaxWidth(),
            functionName = stringResource(id = R.string.use_help),
            infoText = "",
            onItemClick = {
                onItemClick("help")
            }
        )
        // Copies the device MAC through the screen, which then shows the copy-success snackbar.
        PWFunctionBarWithCopy(
            modifier = Modifier.fillMaxWidth(),
            functionName = stringResource(
                id = R.string.mac_address_title
            ),
            infoText = deviceStatusBean.device.mac,
            onItemClick = {
                onCopyItemClick(deviceStatusBean.device.mac)
            },
        )
    }
}
