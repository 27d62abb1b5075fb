/*
 * Builds the Compose home screen. HomeScreen collects the view model's flows into State objects,
 * starts the loading work once, and passes everything to HomeScreenContent. HomeScreenContent
 * shows the privacy-policy dialog and the main scaffold, with a background image and a
 * pull-to-refresh box around CollapsingUserBoundDeviceListFull. That list requests location
 * permissions, turns its scroll offset into the water-info bar's alpha, and lays out bound devices
 * by room, either one per row or two per row. Clicks travel back up through lambdas, and the last
 * tapped device is kept so the debug dialog can reopen it with a typed URL.
 */
package com.belderix.mx_module_home.compose.home

import android.annotation.SuppressLint
import android.os.Trace
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.util.fastForEachIndexed
import androidx.compose.ui.zIndex
import com.jalrano.philipswater.pw_lib_basecompose.AppLocationPermissionDialog
import com.jalrano.philipswater.pw_lib_basecompose.AppLocationPermissionTopDialog
import com.jalrano.philipswater.pw_lib_basecompose.BaseSpace
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWH5PanelDebugDialog
import com.jalrano.philipswater.pw_lib_basecompose.PWProtocolDialog
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWSmartPullBox
import com.jalrano.philipswater.pw_lib_basecompose.PWZhVivoX27DevicePreviews
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.jalrano.philipswater.pw_lib_basecompose.topEndPaddingValues517
import com.jalrano.philipswater.pw_lib_basecompose.UserLogoutNoticeDialog
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusGroupedByRoom
import com.belderix.mx_lib_base.bean.base.RoomInfoBean
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.util.BrandUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_lib_utils.util.PermissionUtils
import com.belderix.mx_lib_utils.util.SysSettingsRouteUtil
import com.belderix.mx_module_home.AppSettingUiState
import com.belderix.mx_module_home.HomeUiState
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.NavigationItem
import com.belderix.mx_module_home.R
import com.belderix.mx_module_home.WaterAndLocationUiState
import com.belderix.mx_module_home.compose.BoundDeviceListPerRoom
import com.belderix.mx_module_home.compose.LocalWaterInfoDisplay
import com.belderix.mx_module_home.compose.base.PWMainScaffold
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "HomeScreen"

/**
 *
 *@Description: 用户绑定的设备展示
 */
@OptIn(ExperimentalPermissionsApi::class)
@SuppressLint("PermissionLaunchedDuringComposition")
@Composable
internal fun CollapsingUserBoundDeviceListFull(
    modifier: Modifier = Modifier,
    homeUiState: State<HomeUiState> = remember { mutableStateOf(HomeUiState()) },
    waterAndLocationUiState: State<WaterAndLocationUiState> = remember { mutableStateOf(WaterAndLocationUiState()) },
    isLocationGranted: State<Boolean> = remember { mutableStateOf(false) },
    getCurrentLocationInfo: () -> Unit,
    onNoticeClick: () -> Unit,
    onNoDeviceItemClick: () -> Unit,
    onDeviceItemClick: (BoundedDeviceStatusBean) -> Unit
) {
    // Both GPS-settings branches cast this context to AppCompatActivity, so the hosting context
    // must be one or the cast throws ClassCastException.
    val context = LocalContext.current
    // Shared by both dialog variants below. It is set to true just before the permission request
    // is launched from the effect. On Oppo/Vivo it is cleared again in the permission result
    // callback.
    val isShowLocationDialog = remember {
        mutableStateOf(false)
    }

    // The effect below reruns whenever this value changes, but it only acts once the value is
    // above 1, so the first composition never prompts. In this file the state is only handed to
    // WaterInfoTransparentItem.
    val checkPermission = remember {
        mutableStateOf(1)
    }

    // Converted to a List because rememberMultiplePermissionsState takes a list of permission
    // strings.
    val permissionList = PermissionUtils.locationPermission.toList()
    // The result map holds one entry per permission, mapped to granted or not. Location is fetched
    // only when no entry is false. For example, if one of two location permissions is denied,
    // getCurrentLocationInfo is not called. On Oppo/Vivo the top dialog is hidden whatever the
    // outcome.
    val permissionLauncher =
        rememberMultiplePermissionsState(permissionList, onPermissionsResult = { permissionMap ->
            val deniedPermissions = permissionMap.filter { it.value == false }
            if (deniedPermissions.isEmpty()) {
                getCurrentLocationInfo()
            }

            if (BrandUtil.isOppoOrVivo()){
                isShowLocationDialog.value = false
            }
        })

    // On Oppo/Vivo the top-dialog variant has empty callbacks, so dismissing it starts nothing.
    // With the other dialog, dismissal launches the request if GPS is on and otherwise opens the
    // system GPS settings.
    if (BrandUtil.isOppoOrVivo()){
        AppLocationPermissionTopDialog(isShowLocationDialog, "home", onDismiss = {

        }, onDisallow = {

        })
    }else {
        AppLocationPermissionDialog(isShowLocationDialog, "home", onDismiss = {
            if (PWUtils.checkGPSIsOpen(context)) {
                permissionLauncher.launchMultiplePermissionRequest()
            } else {
                SysSettingsRouteUtil.routeGPSSettings(context as AppCompatActivity)
            }

        }, onDisallow = {

        })
    }

    // Shared with the LazyColumn so the scroll position can be read here during composition.
    val listState = rememberLazyListState()
    // Used both for the bar's height and for the transparent spacer item, so the spacer reserves
    // the same height the bar covers.
    val waterInfoHeight = 70.dp
    val waterInfoHeightPx = with(LocalDensity.current) {
        waterInfoHeight.toPx()
    }
    // Starts at 1, so the bar gets full alpha before any scroll.
    val progress = remember { mutableStateOf(1f) }
    // 列表首项滚动时，按滚动偏移计算水质信息栏的显示比例
    if (listState.isScrollInProgress && listState.firstVisibleItemIndex == 0) {
        // progress = 1 - offset / barHeightPx. Example: at 3x density the bar is 210px, so an
        // offset of 105 gives 0.5 and 210 gives 0. Offsets past the bar height give values below
        // 0. It only updates while a scroll is running and the first item is still on top, so once
        // that item leaves, the last value stays.
        progress.value = -1 / waterInfoHeightPx * listState.firstVisibleItemScrollOffset + 1
    }
    // Keyed on checkPermission, so it runs on first composition and after each change. Past 1, and
    // with any permission still missing, it shows the dialog and requests the permissions when GPS
    // is on, or sends the user to the GPS settings otherwise.
    LaunchedEffect(key1 = checkPermission.value, block = {
        if (checkPermission.value > 1) {
            if (!permissionLauncher.allPermissionsGranted) {
                if (PWUtils.checkGPSIsOpen(context)) {
                    isShowLocationDialog.value = true
                    permissionLauncher.launchMultiplePermissionRequest()
                } else {
                    SysSettingsRouteUtil.routeGPSSettings(context as AppCompatActivity)
                }
            }
        }

    })

    // 通过配置信息获取可用宽
    val width = (LocalConfiguration.current.screenWidthDp.dp - 51.dp) / 2
    // Shadows the parameter, so the caller's modifier is kept and full width, wrapped height and a
    // transparent background are added after it.
    val modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(Color.Transparent)

    // TopEnd alignment puts the notice icon in the top-right corner. Its zIndex of 0.9 keeps it
    // above the bar and the list, which both sit at 0.5.
    Box(modifier, contentAlignment = Alignment.TopEnd) {
        // The bar sits at the top behind the list. Its set-location action launches the permission
        // request directly, without the GPS check the effect performs.
        LocalWaterInfoDisplay(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .padding(startEndPaddingValues17)
                .height(waterInfoHeight)
                .zIndex(0.5f),
            backgroundAlpha = progress,
            waterAndLocationUiState = waterAndLocationUiState,
            isLocationGranted = isLocationGranted,
            onSetLocation = {
                permissionLauncher.launchMultiplePermissionRequest()
            }
        )

        // The lambda picks the asset name from isHasUnread at each recomposition, switching
        // between the unread and no-unread icons.
        PWSVGImage(
            modifier = Modifier
                .statusBarsPadding()
                .padding(topEndPaddingValues517)
                .size(34.dp)
                .zIndex(0.9f)
                .clickable {
                    onNoticeClick()
                }
        ) {
            if (homeUiState.value.isHasUnread) "icon_has_unread_message.svg" else "icon_no_unread_message.svg"
        }
        // It has the same zIndex as the bar but is placed later, so it draws over it. The first
        // item is a transparent spacer, which lets the bar show through until the list scrolls.
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(startEndPaddingValues17)
                .testTag("home:user_device_list")
                .zIndex(0.5f),
            state = listState,
        ) {
            // 透明格子占位使用
            item(key = "LocalWaterInfoDisplayTransparent") {
                WaterInfoTransparentItem(
                    waterInfoHeight = waterInfoHeight,
                    isLocationGranted = isLocationGranted,
                    checkPermission = checkPermission
                )
            }
            // With no rooms, a title with a fixed name and a no-device card are shown. Their keys
            // are fixed strings because there are no device ids to use.
            if (homeUiState.value.boundDevices.isEmpty()) {
                item(key = "PWRoomNameTitle") {
                    // 显示『 我的设备』 title 的item
                    val name = "我的设备"
                    RoomNameTitleItem(BoundedDeviceStatusGroupedByRoom(room = RoomInfoBean(name)))
                }
                item(key = "NoBoundDeviceCard") {
                    NoBoundDeviceItem(
                        homeUiState = homeUiState,
                        width = width,
                        onNoDeviceItemClick = onNoDeviceItemClick
                    )
                }
            }

            // Device ids serve as item keys across all rooms. LazyColumn throws on duplicate keys,
            // so a device id must not appear twice in the whole list. Room title keys use the room
            // index, so they never collide with each other.
            homeUiState.value.boundDevices.forEachIndexed { roomIndex, room: BoundedDeviceStatusGroupedByRoom ->
                item(key = "${roomIndex}_PWRoomNameTitle") {
                    RoomNameTitleItem(room)
                }

                val devices = room.devices
                val isWiderStyle = homeUiState.value.isWiderStyle
                if (isWiderStyle) {
                    // Wider style uses one item per device, followed by an unkeyed divider item.
                    devices.fastForEachIndexed { index, bean ->
                        item(key = bean.device.deviceId) {
                            WiderDeviceItem(index, bean, onDeviceItemClick)
                        }
                        item {
                            HorizontalDivider(thickness = BaseSpace.space16)
                        }
                    }
                } else {
                    // partial:部分数据的大小可以小于窗口的大小
                    val rowGroupList: List<List<BoundedDeviceStatusBean>> =
                        devices.windowed(2, 2, true)

                    // windowed(2, 2, true) keeps the short final window. For example, five devices
                    // give [[a,b],[c,d],[e]], and the last device gets a row of its own. Each row
                    // is keyed by its first device id, which makes it stable only while pairing is
                    // unchanged: removing device a shifts every pair.
                    rowGroupList.forEachIndexed { index, rowList ->
                        Trace.beginSection("rowGroupList: fastForEachIndexed")
                        //注意这里不要与rowList 耦合，以便于复用；直接取第一个 Item OK
                        item(key = rowList[0].device.deviceId) {
                            // The width is the per-card width computed above: (screenWidthDp -
                            // 51dp) / 2. For example, a 360dp screen gives 154.5dp.
                            DeviceRowItem(rowList, width, index, onDeviceItemClick)
                        }
                        // The trace section covers only the registration of the item. The row
                        // itself is composed later, when LazyColumn needs it.
                        Trace.endSection()
                    }

                }
                // Ends each room group with a 6-thickness divider.
                item {
                    HorizontalDivider(thickness = BaseSpace.space6)
                }

            }
            // The final divider has 40 bottom padding, leaving room at the end of the list.
            item {
                val padding40 = Modifier.padding(bottom = BaseSpace.space40)
                HorizontalDivider(thickness = BaseSpace.space6, modifier = padding40)
            }
        }
    }
}


/**
 * The preview uses default empty states, so it renders the no-device branch with the fixed title.
 */
@PWZhVivoX27DevicePreviews
@Composable
fun CollapsingUserBoundDeviceListFullPreview() {
    val isLocationGranted = remember { mutableStateOf(false) }
    CollapsingUserBoundDeviceListFull(
        getCurrentLocationInfo = {},
        onNoticeClick = {},
        onNoDeviceItemClick = {},
        isLocationGranted = isLocationGranted
    ) {}
}

/**
 * A non-lazy layout of the same data. With no rooms it draws one BoundDeviceListPerRoom with an
 * empty device list and the localized title. Otherwise it draws one per room, each with 24dp
 * bottom padding.
 */
@Composable
fun DeviceListLayout(
    modifier: Modifier = Modifier,
    homeUiState: State<HomeUiState> = remember { mutableStateOf(HomeUiState()) },
    onDeviceItemClick: (BoundedDeviceStatusBean) -> Unit,
    onNoDeviceItemClick: () -> Unit
) {
    if (homeUiState.value.boundDevices.isEmpty()) {
        BoundDeviceListPerRoom(
            boundedDeviceListPerRoom = BoundedDeviceStatusGroupedByRoom(ArrayList(), RoomInfoBean("")),
            modifier = modifier,
            roomName = stringResource(R.string.my_device),
            isWiderStyle = homeUiState.value.isWiderStyle,
            onNoDeviceItemClick = onNoDeviceItemClick,
            onDeviceItemClick = onDeviceItemClick
        )
    } else {
        // A room whose room field is null gets an empty title instead of failing.
        homeUiState.value.boundDevices.forEach {
            BoundDeviceListPerRoom(
                boundedDeviceListPerRoom = it,
                modifier = modifier.padding(bottom = 24.dp),
                roomName = it.room?.name ?: "",
                isWiderStyle = homeUiState.value.isWiderStyle,
                onNoDeviceItemClick = onNoDeviceItemClick,
                onDeviceItemClick = onDeviceItemClick
            )
        }
    }
}

/**
 * Draws the wallpaper image at full width, then a gradient box on top of it that is twice as tall
 * as the image.
 */
@Composable
private fun HomeBackground(
    modifier: Modifier,
    loadImageUrl: () -> Any
) {
    val wallpaperColorGradient = MaterialTheme.pwAppColors.wallpaperColorGradient
    // Holds the image's measured size in pixels. It is zero until the first layout, so on the
    // first frame the gradient box has zero height. onGloballyPositioned then updates it, which
    // triggers a recomposition.
    var sizeImage by remember { mutableStateOf(IntSize.Zero) }
    // The gradient's color array is spread as varargs. Only startY is set, so it runs from the top
    // through the box's full height.
    val gradient = Brush.verticalGradient(
        *wallpaperColorGradient, startY = 0f
    )

    Box(modifier) {
        PWAsyncImage(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { sizeImage = it.size },
            scale = ContentScale.FillWidth,
            loadImageUrl = loadImageUrl
        )

        // 渐变背景高度为图片实际高度的两倍
        val boxHeight = 2 * with(LocalDensity.current) { sizeImage.height.toDp() }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(boxHeight)
                .background(gradient)
        )
    }
}

/**
 * The root navigation graph's start destination. It connects the view model's flows and actions to
 * HomeScreenContent and owns the debug dialog and the logout notice.
 */
@RootNavGraph(start = true)
@Composable
fun HomeScreen(
    navigator: DestinationsNavigator,
    homeViewModel: HomeViewModel,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // The constant key makes this run once while the screen stays in composition. The load runs on
    // Dispatchers.IO in the screen's coroutine scope, which is cancelled when the screen leaves
    // composition.
    LaunchedEffect(key1 = "fetch device list") {
        coroutineScope.launch(Dispatchers.IO) {
            homeViewModel.loadDeviceListOnStart()
        }
    }

    // The initial values are shown until each flow emits. The loading flag starts true, so the
    // loader is visible until the view model reports otherwise.
    val homeState = homeViewModel.homeUiState.collectAsState(HomeUiState())
    val waterAndLocationUiState =
        homeViewModel.waterAndLocationUiState.collectAsState(WaterAndLocationUiState())
    val isShowLoadingDialog = homeViewModel.isShowLoadingDialog.collectAsState(initial = true)
    val appSettingUiState =
        homeViewModel.appSettingUiState.collectAsState(initial = AppSettingUiState())
    val isLocationGranted =
        homeViewModel.isLocationGranted.collectAsState(initial = false)
    // One SnackbarHostState is shared by the view model's message coroutines and the scaffold, so
    // messages the view model posts appear in this screen's snackbar host.
    val mSnackbarHostState = remember { mutableStateOf(SnackbarHostState()) }
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the coroutine below.
    val add_device_success = stringResource(R.string.add_device_success)
    val noLoginInfoDialog = homeViewModel.mNoLoginInfoDialog.collectAsState(false)
    // The three coroutines are launched side by side, so their finishing order is not fixed.
    LaunchedEffect(key1 = Unit) {
        coroutineScope.launch {
            homeViewModel.showLocationGrantedState(mSnackbarHostState)
        }
        coroutineScope.launch {
            homeViewModel.loadPageDataOnStart()
        }
        coroutineScope.launch {
            homeViewModel.showAddDeviceSuccess(
                mSnackbarHostState,
                add_device_success
            )
        }
    }
    // The stored flag is read on every composition, but remember keeps only the first value. Later
    // changes reach the dialog only through isAgreedPolicy.
    val agreePrivacyPolicy = DataStoreUtils.getAgreePrivacyPolicy()
    val isAgreedPolicy = remember {
        mutableStateOf(
            agreePrivacyPolicy
        )
    }
    val isShowH5DebugDialog = remember {
        mutableStateOf(
            false
        )
    }
    // Holds the last tapped device so the debug dialog can reopen it with a custom URL. It stays
    // null until a device is tapped.
    var clickedBoundDevice by remember {
        mutableStateOf<BoundedDeviceStatusBean?>(null)
    }

    // Notice and no-device taps are gated on login: logged-out users are routed to the account
    // screen instead. Denying the policy finishes the activity, which again requires an
    // AppCompatActivity context.
    HomeScreenContent(modifier = Modifier.fillMaxWidth(),
        isShowLoading = isShowLoadingDialog,
        snackbarHostState = mSnackbarHostState,
        isAgreedPolicy = isAgreedPolicy,
        isLocationGranted = isLocationGranted,
        homeUiState = homeState,
        waterAndLocationUiState = waterAndLocationUiState,
        appSettingUiState = appSettingUiState,
        navigator = navigator,
        getCurrentLocationInfo = homeViewModel::getCurrentLocationInfo,
        onBarcodeDecoded = homeViewModel::onBarcodeDecoded,
        onRefresh = homeViewModel::onRefreshHomePageData,
        onNoticeClick = {
            if (PWUtils.isLogin()) {
                MXRouterManager.getInstance().build("/pw_lib_message/MessageSystemActivity")
                    .navigation(context)
            } else {
                MXRouterManager.getInstance().build("/mx_module_account_system/AccountSystemActivity")
                    .navigation(context)
            }
        },
        onPolicyDeniedClick = {
            (context as AppCompatActivity).finish()
        },
        onNoDeviceItemClick = {
            if (PWUtils.isLogin()) {
                MXRouterManager.getInstance().create("/mx_module_link/ProductListActivity")
                    .navigation(context)
            } else {
                MXRouterManager.getInstance().build("/mx_module_account_system/AccountSystemActivity")
                    .navigation(context)
            }
        }) {
        // This trailing lambda is onDeviceItemClick. It records the device and opens it with an
        // empty URL.
        clickedBoundDevice = it
        homeViewModel.onDeviceItemClick(context, "", it)
    }
    // Acceptance does nothing unless a device was tapped before. A non-blank URL is cached in
    // trimmed form, but the device is opened with inputUrl as typed.
    PWH5PanelDebugDialog(isShowH5DebugDialog, onDeniedClick = {
    }, onAcceptedClick = { inputUrl ->
        clickedBoundDevice?.let {
            Log.d("HomeScreen", "HomeScreen: inputUrl.trim() = ${inputUrl.trim()}")
            if (inputUrl.trim().isNotEmpty()) {
                DataStoreUtils.setDebugUrlCache(inputUrl.trim())
            }
            homeViewModel.onDeviceItemClick(context, inputUrl, it)
        }
    })
    // Shown while the view model's no-login flag is true. The view model's update function is
    // passed as the dialog's callback.
    UserLogoutNoticeDialog(isShow = noLoginInfoDialog, function = homeViewModel::updateNoLoginDialog)
}

/**
 * Composes the privacy-policy dialog first, then the scaffold on the Home route. Inside the
 * scaffold the background goes under a pull-to-refresh box that holds the device list.
 */
@Composable
fun HomeScreenContent(
    modifier: Modifier = Modifier,
    isShowLoading: State<Boolean> = remember { mutableStateOf(true) },
    snackbarHostState: MutableState<SnackbarHostState> = remember { mutableStateOf(SnackbarHostState()) },
    homeUiState: State<HomeUiState> = remember { mutableStateOf(HomeUiState()) },
    waterAndLocationUiState: State<WaterAndLocationUiState> = remember { mutableStateOf(WaterAndLocationUiState()) },
    appSettingUiState: State<AppSettingUiState>,
    isAgreedPolicy: MutableState<Boolean> = remember { mutableStateOf(true) },
    isLocationGranted: State<Boolean> = remember { mutableStateOf(false) },
    navigator: DestinationsNavigator,
    getCurrentLocationInfo: () -> Unit,
    onNoticeClick: () -> Unit,
    onBarcodeDecoded: (String) -> Unit,
    onPolicyDeniedClick: () -> Unit,
    onNoDeviceItemClick: () -> Unit,
    onRefresh: () -> Unit,
    onDeviceItemClick: (BoundedDeviceStatusBean) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Accepting stores true and then emits the agreement in a coroutine. Denying stores false
    // before calling the caller's handler. Both links open the same web view route, told apart by
    // the type extra.
    PWProtocolDialog(isAgreedPolicy, onAcceptedClick = {
        DataStoreUtils.setAgreePrivacyPolicy(true)
        coroutineScope.launch {
            emitAgreedPolicy()
        }
    }, onDeniedClick = {
        DataStoreUtils.setAgreePrivacyPolicy(false)
        onPolicyDeniedClick()
    }, privacyPolicyClick = {
        MXRouterManager.getInstance()
            .build("/pw_lib_webview/PWWebViewActivity")
            .withString("type", "PrivacyPolicy")
            .navigation(context)
    }, userAgreementClick = {
        MXRouterManager.getInstance()
            .build("/pw_lib_webview/PWWebViewActivity")
            .withString("type", "UserAgreement")
            .navigation(context)
    })
    // Starts on the Home route so the scaffold's navigation marks this screen as selected.
    val selectedRoute = remember {
        mutableStateOf(NavigationItem.Home.route)
    }
    val pullState = remember {
        mutableStateOf("")
    }
    PWMainScaffold(
        scaffoldName = NavigationItem.Home.route,
        isShowLoading = isShowLoading,
        selectedState = selectedRoute,
        snackbarHostState = snackbarHostState,
        navigator = navigator,
        onBarcodeDecoded = onBarcodeDecoded
    ) {
        // Drawn first in the scaffold content, so the pull box and the list are laid over it.
        HomeBackground(Modifier.fillMaxWidth(), AppSettingImageUrlLambda(appSettingUiState))
        val isRefreshing = remember {
            mutableStateOf(false)
        }

        // Pulling calls the caller's onRefresh; in HomeScreen that is the view model's page
        // refresh.
        PWSmartPullBox(
            Modifier.fillMaxSize(),
            true,
            pullState,
            onRefresh
        ) {
            CollapsingUserBoundDeviceListFull(
                modifier = Modifier.fillMaxSize(),
                homeUiState = homeUiState,
                waterAndLocationUiState = waterAndLocationUiState,
                isLocationGranted = isLocationGranted,
                getCurrentLocationInfo = getCurrentLocationInfo,
                onNoticeClick = onNoticeClick,
                onNoDeviceItemClick = onNoDeviceItemClick,
                onDeviceItemClick = onDeviceItemClick
            )
        }
    }
}

@Preview
@Composable
fun HomeScreenContentPreview() {
    // The preview starts with the policy dialog state true and every state empty or false, with
    // no-op callbacks.
    val homeUiState = remember {
        mutableStateOf(HomeUiState())
    }
    val isShowLoadingShowDialog = remember {
        mutableStateOf(false)
    }
    val appSettingUiState = remember {
        mutableStateOf(AppSettingUiState())
    }
    val policyDialogState = remember {
        mutableStateOf(true)
    }
    val isLocationGranted = remember {
        mutableStateOf(false)
    }
    HomeScreenContent(
        modifier = Modifier,
        isShowLoading = isShowLoadingShowDialog,
        isAgreedPolicy = policyDialogState,
        homeUiState = homeUiState,
        isLocationGranted = isLocationGranted,
        appSettingUiState = appSettingUiState,
        navigator = EmptyDestinationsNavigator,
        getCurrentLocationInfo = { },
        onBarcodeDecoded = {},
        onPolicyDeniedClick = {},
        onNoDeviceItemClick = {},
        onRefresh = {},
        onDeviceItemClick = {},
        onNoticeClick = {}
    )
}
