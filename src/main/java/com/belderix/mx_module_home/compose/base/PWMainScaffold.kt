/*
 * Builds the home module's shared screen frame: a PWScaffold with a bottom navigation bar clipped
 * to a shape with a round cutout, a dimming overlay, a floating action screen, and the QR scan,
 * NFC and permission dialogs. Dialog visibility is held in remembered MutableState flags. The nav
 * bar, the float action screen and the permission callbacks set these flags, and the dialogs
 * composed after the scaffold read them. Barcodes arrive by two routes, the
 * QRCodeUtils.barcodeBind collector and the camera preview inside the scan dialog, and each route
 * ends in onBarcodeDecoded or an error snackbar.
 */
package com.belderix.mx_module_home.compose.base

import android.net.Uri
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.jalrano.philipswater.pw_lib_basecompose.AppCameraPermissionDialog
import com.jalrano.philipswater.pw_lib_basecompose.AppStoragePermissionDialog
import com.jalrano.philipswater.pw_lib_basecompose.NFCBottomDialog
import com.jalrano.philipswater.pw_lib_basecompose.PWAppTheme
import com.jalrano.philipswater.pw_lib_basecompose.PWFloatActionScreen
import com.jalrano.philipswater.pw_lib_basecompose.PWScaffold
import com.jalrano.philipswater.pw_lib_basecompose.QRCodeScanBottomDialog
import com.jalrano.philipswater.pw_lib_basecompose.color_66000000
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.roundedRectanglePathSecond
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.jalrano.philipswater.pw_lib_qrcode.PWQRScanCamera
import com.jalrano.philipswater.pw_lib_qrcode.QRCodeUtils
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.NetworkUtil
import com.belderix.mx_lib_utils.util.PWConstants
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_home.NavigationItem
import com.belderix.mx_module_home.R
import com.belderix.mx_module_home.compose.destinations.FiltersScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.json.JSONObject

/**
 * Log tag shared by the Log.d and LogUtil.d calls below.
 */
private const val TAG = "PWMainScaffold"

/**
 * selectedState holds the route of the highlighted tab and is written only when a tab switch goes
 * through; scaffoldName is compared with a tab route so that tapping the current screen's tab
 * changes nothing on the back stack.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PWMainScaffold(
    modifier: Modifier = Modifier.fillMaxSize(),
    scaffoldName: String,
    isShowLoading: State<Boolean> = remember { mutableStateOf(false) },
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    selectedState: MutableState<String>,
    snackbarHostState: MutableState<SnackbarHostState>,
    navigator: DestinationsNavigator,
    onBarcodeDecoded: (barcode: String) -> Unit = {},
    mainContent: @Composable BoxScope.() -> Unit = {},
) {
    val context = LocalContext.current
    // These flags are read by QRCodeScanBottomDialog and NFCBottomDialog, which are composed after
    // the scaffold.
    val isShowQrScanDialog = remember { mutableStateOf(false) }
    val isShowNFCDialog = remember { mutableStateOf(false) }

    // Resolved here because stringResource is composable and cannot be called from the coroutines
    // or click callbacks that show these messages.
    val networkException = stringResource(R.string.network_exception)
    val errorQrCode = stringResource(R.string.error_qr_code)

    // init
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the check runs once each time this composable enters composition; a
        // connection lost later is not reported here.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            snackbarHostState.value.showPWSnackbar(networkException, durationMillis = 3000L)
        }
    }

    // QRCode识别结果
    LaunchedEffect(Unit) {
        // collect suspends for as long as this composable stays in composition; every emitted
        // value closes the scan dialog first, even one that is then rejected.
        QRCodeUtils.barcodeBind.collect {
            Log.d(TAG, "barcodeBind = $it")
            isShowQrScanDialog.value = false
            // An empty result is treated as a failed decode and reported; non-empty results that
            // fail the checks below are dropped with no message.
            if (it.isEmpty()) {
                snackbarHostState.value.showPWSnackbar(errorQrCode, durationMillis = 3000L)
                return@collect
            } else if (it.startsWith("{") && it.endsWith("}")) {
                // Only brace-wrapped text is parsed: "{\"vercode\":\"a\"}" parses, has the key and
                // is passed on; "{bad}" fails JSONObject and is dropped; plain text such as "abc"
                // is ignored.
                val json = runCatching { JSONObject(it) }.getOrNull() ?: return@collect
                if (json.has("vercode")) {
                    onBarcodeDecoded(it.trim())
                }
            }
        }
    }

    // 底部导航栏
    val systemUiController = rememberSystemUiController()
    // Runs on every recomposition rather than in an effect, so the bar colour follows the current
    // theme.
    systemUiController.setNavigationBarColor(
        color = MaterialTheme.colorScheme.onBackground,
    )

    // 本地相册
    var selectedImage = remember { mutableStateOf(Uri.parse("")) }
    val coroutineScope = rememberCoroutineScope()
    // GetContent opens the system content picker; the callback receives null when the user backs
    // out without choosing.
    val photoPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
    ) { uri ->
        LogUtil.d(TAG, "DeviceDetailScreen: uri = $uri")
        if (uri == null) {
            return@rememberLauncherForActivityResult
        }
        // Stored before processImage is called, because the call reads the URI back from
        // selectedImage.value.
        selectedImage.value = uri
        QRCodeUtils.processImage(
            coroutineScope = coroutineScope, context = context, imageUri = selectedImage.value
        )
    }

    // permission
    val isShowCameraPermissionDialog = remember { mutableStateOf(false) }
    val isShowStoragePermissionDialog = remember { mutableStateOf(false) }

    // result maps each requested permission to whether it was granted; the picker opens only when
    // no entry is false, so a partial grant does nothing.
    val mediaPermissionRequest =
        rememberMultiplePermissionsState(permissions = PWConstants.mediaPermission.toList()) { result ->
            if (result.filter { !it.value }.isEmpty()) {
                photoPicker.launch("image/*")
            }
        }

    // Same rule for the camera: granting every entry opens the scan dialog straight away, so the
    // user does not have to tap scan again.
    val cameraPermissionRequest =
        rememberMultiplePermissionsState(permissions = PWConstants.cameraPermission.toList()) { result ->
            if (result.filter { !it.value }.isEmpty()) {
                isShowQrScanDialog.value = true
            }
        }

    val bottomBarHeight = remember { mutableStateOf(Offset.Zero) }

    // 底部导航栏
    val isShowFloatAction = rememberSaveable { mutableStateOf(false) }

    // 计算镂空大小的半径
    val circleSize = 108.dp
    val density = LocalDensity.current
    // 108.dp halved is 54.dp, converted to pixels for the path; at a density of 2.0 that gives 108
    // px.
    val cutoutRadius = with(density) { (circleSize / 2).toPx() }

    // GenericShape 的作用域内定义 path
    val shape = remember {
        // remember has no key, so the shape keeps the cutoutRadius of the first composition even
        // if density changes later.
        GenericShape { size, _ ->
            this.roundedRectanglePathSecond(size, cutoutRadius)
        }
    }

    // The snackbar host is read through .value here and in every callback, so each one uses
    // whichever host the caller holds at that moment.
    PWScaffold(modifier = modifier,
        snackbarHostState = snackbarHostState.value,
        loading = isShowLoading,
        backgroundColor = backgroundColor,
        snackbarContent = {
            Snackbar(
                snackbarData = it, shape = RoundedCornerShape(16.dp)
            )
        },
        bottomBar = {
            BottomNavigationLayout(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .coloredShadow(PWAppTheme.appThemeShadowCollection.bottomNavigationBarShadow)
                .clip(shape)
                .onGloballyPositioned { coordinates ->
                    bottomBarHeight.value = Offset(
                        x = 0f, y = coordinates.size.height.toFloat()
                    )
                }, selectedState = selectedState, isShowFloatAction = isShowFloatAction, onNavigationItemClick = { nextNavigationItem ->
                when (nextNavigationItem.route) {
                    // The centre curved item only opens the float action screen; it never changes
                    // selectedState or navigates.
                    NavigationItem.CurvedShape.route -> {
                        isShowFloatAction.value = true
                    }

                    else ->{
                        // Only Filter and Shop require login; other tabs switch even when logged
                        // out, and a blocked tap leaves the selection unchanged.
                        if (!PWUtils.isLogin() && (nextNavigationItem.route == NavigationItem.Filter.route || nextNavigationItem.route == NavigationItem.Shop.route)) {
                            // 打开登录界面
                            MXRouterManager.getInstance().build("/mx_module_account_system/AccountSystemActivity").navigation(context)
                        } else {
                            selectedState.value = nextNavigationItem.route
                            // Tapping the tab of the screen that owns this scaffold updates the
                            // selection only.
                            if(scaffoldName != nextNavigationItem.route){
                                // With inclusive false, popBackStack returns to an existing entry
                                // for that tab and keeps it; if none is on the stack it returns
                                // false and a new entry is pushed.
                                if(!navigator.popBackStack(nextNavigationItem.direction, false)){
                                    navigator.navigate(nextNavigationItem.direction)
                                }
                            }
                        }
                    }
                }
            })
        },
        content = {
            mainContent()
            if (isShowFloatAction.value) {
                // zIndex 0.8 lifts the overlay above mainContent in the content box; tapping
                // anywhere on it closes the float action screen.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .zIndex(0.8f)
                    .background(color_66000000)
                    .clickable {
                        isShowFloatAction.value = false
                    }) {}
            }
        })

    // qrcode
    QRCodeScanBottomDialog(isShowQrScanDialog, {
        // Dismissing the scan dialog only clears its flag.
        isShowQrScanDialog.value = false
    }, {
        // The gallery button launches the picker directly, without going through
        // mediaPermissionRequest.
        photoPicker.launch("image/*")
    }, {
        PWQRScanCamera(modifier = Modifier
            .width(305.dp)
            .height(203.dp), {
            // This path accepts more than the collector does: any text containing "vercode" or
            // "action" passes, e.g. "x?action=1" is forwarded here but ignored by the barcodeBind
            // collector.
            val barcode = it
            // 隐藏Dialog
            isShowQrScanDialog.value = false
            // The dialog is already hidden by this point, so an empty or rejected code leaves only
            // the snackbar on screen.
            if (barcode.isEmpty()) {
                snackbarHostState.value.showPWSnackbar(errorQrCode, durationMillis = 3000L)
                return@PWQRScanCamera
            } else {
                if (barcode.contains("vercode") || barcode.contains("action")) {
                    onBarcodeDecoded(barcode.trim())
                } else {
                    snackbarHostState.value.showPWSnackbar(errorQrCode, durationMillis = 3000L)
                    return@PWQRScanCamera
                }
            }
        }, {})
    })

    // nfc
    NFCBottomDialog(isShowNFCDialog) {}

    // float action dialog
    PWFloatActionScreen(state = isShowFloatAction, showNfc = true, onDismissRequest = {
        isShowFloatAction.value = false
    }, onFunctionClick = {
        isShowFloatAction.value = false
        if (!PWUtils.isLogin()) {
            // 打开登录界面
            MXRouterManager.getInstance().create("/mx_module_account_system/AccountSystemActivity")
                .navigation(context)
        } else {
            // The when has no else branch, so an unknown id only closes the float screen, which
            // already happened above.
            when (it) {
                "add_device" -> {
                    MXRouterManager.getInstance()
                        .create("/mx_module_link/ProductListActivity").navigation(
                            context
                        )
                }

                "qr_scan" -> {
                    // When the camera is already granted, the scan dialog opens at once; otherwise
                    // the explanation dialog is shown first, and the system request runs only when
                    // that dialog is dismissed.
                    if (cameraPermissionRequest.allPermissionsGranted) {
                        isShowQrScanDialog.value = true
                    } else {
                        isShowCameraPermissionDialog.value = true
                    }
                }

                "filter" -> {
                    // Unlike the tab path, this always pushes a new Filters entry, even if one is
                    // already on the back stack.
                    navigator.navigate(FiltersScreenDestination())
                }

                "nfc" -> {
                    // The float screen is built with showNfc = true, so this id can arrive; it
                    // only shows the NFC dialog, whose callback is empty.
                    isShowNFCDialog.value = true
                }
            }
        }
    })

    // cameraPermission dialog
    AppCameraPermissionDialog(state = isShowCameraPermissionDialog, onDismiss = {
        // 请求摄像头权限, 如果成功, 则打开扫描界面
        cameraPermissionRequest.launchMultiplePermissionRequest()
    }, onDisallow = {

    })

    // storagePermission
    AppStoragePermissionDialog(state = isShowStoragePermissionDialog, onDismiss = {
        // 请求文件访问权限, 如果成功, 则打开文件选择界面
        mediaPermissionRequest.launchMultiplePermissionRequest()
    }, onDisallow = {

    })
}
