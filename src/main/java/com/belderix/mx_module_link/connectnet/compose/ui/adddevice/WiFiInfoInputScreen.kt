/*
 * Shows the Compose screen where the user confirms the current Wi-Fi network and types its
 * password before device provisioning. WiFiInfoInputScreen collects flows from DeviceLinkVM, keeps
 * the password in local state, and handles the location and overlay-drawing permissions. It then
 * passes plain values and callbacks to the stateless WiFiInputScreenContent, which picks the rows
 * to show from the Wi-Fi status. OnLifecycleEvent reruns the SSID lookup on every resume, so
 * coming back from system Wi-Fi settings refreshes the status. Next step builds a WiFiInfoBean
 * from the SSID and password and navigates only when the view model accepts it.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.adddevice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.jalrano.philipswater.pw_lib_basecompose.OverlayDrawDialog
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWAppTheme
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWThemeButton
import com.jalrano.philipswater.pw_lib_basecompose.WiFiSelectedWrongDialog
import com.jalrano.philipswater.pw_lib_basecompose.color_1AFF8C00
import com.jalrano.philipswater.pw_lib_basecompose.color_FFFF8C00
import com.jalrano.philipswater.pw_lib_basecompose.disableRippleClickable
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape6
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues20
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.util.PermissionUtils
import com.belderix.mx_lib_utils.util.SystemSetting
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.bean.DeviceProvisionRequester
import com.belderix.mx_module_link.connectnet.bean.WiFiInfoBean
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch

/**
 * Log tag for the Log.d calls in this file.
 */
private const val TAG = "WiFiInfoInputScreen"

/**
 * Warning strip for a failed SSID lookup: a full-width, 34dp tinted row with left-aligned hint
 * text and 10dp of space above and below.
 */
@Composable
fun NoWiFiSSIDInfoBar(hintText: String) = Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    Spacer(modifier = Modifier.height(10.dp))
    // Clip and background use the same shape so the tint gets rounded corners; padding comes after
    // background, so it insets only the text and not the tinted area.
    PWText(
        modifier = Modifier
            .fillMaxWidth().height(34.dp)
            .clip(roundedCornerShape6)
            .background(color_1AFF8C00, shape = roundedCornerShape6)
            .padding(start = 10.dp),
        text = hintText,
        style = TextStyle(
            color = color_FFFF8C00,
            textAlign = TextAlign.Start,
            fontSize = 15.sp
        ),
        alignment = Alignment.CenterStart
    )
    Spacer(modifier = Modifier.height(10.dp))
}

/**
 * Observes the current LocalLifecycleOwner while the caller stays in composition and forwards
 * every lifecycle event to onEvent.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // rememberUpdatedState lets the observer call the newest lambda without being re-registered on
    // each recomposition.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner: if it changes, the effect is disposed, which detaches the observer from
    // the old lifecycle, and then attaches it to the new one.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }

        // When the observer is added, the lifecycle replays the events up to its current state, so
        // an already resumed screen gets ON_RESUME at once.
        lifecycle.addObserver(observer)
        // Removing the observer here stops events from reaching a screen that has left
        // composition.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Stateful wrapper that links DeviceLinkVM, navigation, permissions and system settings to the
 * stateless content below.
 */
@Composable
fun WiFiInfoInputScreen(
    deviceNavigator: DestinationsNavigator,
    deviceLinkVM: DeviceLinkVM
) {
    val context: Context = LocalContext.current
    // Initial values apply until the flows emit. A null status shows no list rows, and a true
    // location flag stops the permission effect from firing early.
    val wiFiUiState = deviceLinkVM.mWiFiUiState.collectAsState(null)
    val is5GWifiDialog = deviceLinkVM.mIs5GWifiDialog.collectAsState(false)
    val locPermissionGranted = deviceLinkVM.mLocPermissionGranted.collectAsState(true)
    // Seeded once from any Wi-Fi info the requester already holds, so a returning user sees the
    // earlier password; null when there is none.
    val password = remember { mutableStateOf(deviceLinkVM.mProvisionRequester.value?.wifiInfo?.password) }
    // Captured by the next-step and FAQ callbacks below.
    val provisionRequester: DeviceProvisionRequester? = deviceLinkVM.mProvisionRequester.value

    val coroutineScope = rememberCoroutineScope()

    OnLifecycleEvent {
            _, event ->
        when (event) {
            // Because of the replay on add, this runs on first display as well as after returning
            // from Wi-Fi settings; other events are ignored.
            Lifecycle.Event.ON_RESUME -> {
                deviceLinkVM.getWiFiSSID()
            }
            else -> {
            }
        }
    }
    // One remembered host is shared by the scaffold and by the permission result callback below.
    val snackbarHostState = remember { mutableStateOf(SnackbarHostState()) }
    // Resolved during composition, because stringResource cannot be called inside the result
    // callback.
    val noLocationPermission: String = stringResource(id = R.string.no_location_permission_toast)
    val locationLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
            // The result maps each permission to whether it was granted; filterNot keeps the
            // denied ones. For example, fine denied and coarse granted leaves one entry, so the
            // snackbar is shown.
            permissions -> permissions.filterNot {
        it.value
    }.apply {
        if (isNotEmpty()) {
            snackbarHostState.value.showPWSnackbar(
                message = noLocationPermission
            )
        }
    }
    }

    // This runs after composition, on entry and each time the flag changes; while the flag is
    // false it launches the permission request once.
    LaunchedEffect(locPermissionGranted.value) {
        if (!locPermissionGranted.value) {
            // getLocationPermission returns the array of permission names that the launcher takes.
            locationLauncher.launch(PermissionUtils.getLocationPermission())
        }
    }

    // Controls OverlayDrawDialog; the state object itself is passed, not its value.
    val isShowDialog = remember {
        mutableStateOf(false)
    }

    LaunchedEffect(Unit) {
        // Checked once on entry: if the app may not draw over other apps, the dialog opens.
        val canDrawOverlay = Settings.canDrawOverlays(context)
        if (!canDrawOverlay) {
            isShowDialog.value = true
        }
    }

    val overlayDrawLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        // Checked again after the settings page returns: granted hides the dialog, still missing
        // keeps it open.
        isShowDialog.value = !Settings.canDrawOverlays(context)
    }
    // Opens this app's entry on the system overlay-permission page through a package: URI.
    val intent = Intent(
        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
        Uri.parse("package:" + context.packageName)
    )

    // The content gets only values and lambdas; every view-model call and navigation step lives in
    // the lambdas below.
    WiFiInputScreenContent(
        snackbarHostState = snackbarHostState.value,
        isShow5GDialog = is5GWifiDialog.value,
        uiState = wiFiUiState.value,
        onGetWiFiInfo = {
            deviceLinkVM.getWiFiSSID()
        },
        onBackClick = {
            if (!deviceNavigator.popBackStack()) {
                (context as? Activity)?.finish()
            }
        },
        onWiFiSwitchClick = {
            SystemSetting.routerToWiFiSettings(context = context)
        },
        onNextStepClick = {
            val wiFiInfo = WiFiInfoBean(
                wifiSsid = wiFiUiState.value?.ssid ?: "",
                password = password.value?.trim()?.toString() ?: ""
            )

            if (ObjectUtils.isEmpty(wiFiInfo.password)) {
                // The password is trimmed on each change, so a spaces-only entry is empty here;
                // return@ leaves the lambda before the view model is called.
                ToastUtils.showShort(R.string.no_password_error)
                return@WiFiInputScreenContent
            }

            Log.d(TAG, "WiFiInfoInputScreen: wiFiInfo = $wiFiInfo")
            val accepted = deviceLinkVM.onWiFiInfoCollect(wiFiInfo) {
                // The view model decides when this refresh callback runs.
                deviceLinkVM.getWiFiSSID()
            }
            if (accepted) {
                // The trailing () invokes the object built from the view model, requester and
                // navigator; this happens only when onWiFiInfoCollect returned true.
                WiFiInfoNavigateAction(deviceLinkVM, provisionRequester, deviceNavigator)()
            }
        },
        onFaqClick = {
            val productId = provisionRequester?.selectedProduct?.productId
            Log.d(TAG, "WiFiInfoInputScreen: productId = $productId")
            if(!productId.isNullOrEmpty()){
                // Opens the help document route with product_id; with a null or empty product id
                // the tap does nothing.
                MXRouterManager.getInstance().build("/pw_lib_webview/PWHelpDocActivity")
                    .withString("product_id", productId)
                    .navigation(context)
            }
        },
        dismiss5GDialog = {
            // Hide the 5G warning by emitting false to the dialog flow
            coroutineScope.launch {
                // emit is a suspend call, so it runs in the scope tied to this composition.
                deviceLinkVM.mIs5GWifiDialog.emit(false)
            }
        },
        onPasswordChange = {
            password.value = it.trim().toString()
        }
    )

    // The second argument launches the overlay settings page, whose result is handled by
    // overlayDrawLauncher; the third is a no-op.
    OverlayDrawDialog(
        isShowDialog,
        { overlayDrawLauncher.launch(intent) },
        {}
    )
}

/**
 * Illustration, title and Wi-Fi rule hint, centred; the content shows it when the SSID is unknown
 * or the network is not 2.4G.
 */
@Composable
@Preview
fun WiFiInputHintLayout() = Column(
    modifier = Modifier
        .fillMaxWidth().wrapContentHeight(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // Picture taken from the theme, so it follows the active theme, and handed to PWAsyncImage as
    // a lambda.
    val res = PWAppTheme.themeImage.connectToRouterPicture
    PWAsyncImage(
        modifier = Modifier.width(152.dp).height(101.dp)
    ) { res }

    Spacer(modifier = Modifier.height(37.dp))
    PWText(
        modifier = Modifier,
        text = stringResource(id = R.string.connect_wifi_network),
        style = TextStyle(
            color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
            fontWeight = FontWeight(500),
            fontSize = 22.sp,
            lineHeight = 26.sp,
            fontFamily = PWFontFamily
        )
    )

    Spacer(modifier = Modifier.height(15.dp))
    PWText(
        modifier = Modifier,
        text = stringResource(id = R.string.wifi_selected_rule_hint),
        style = TextStyle(
            color = MaterialTheme.pwAppColors.color666666To999999,
            fontFamily = PWFontFamily,
            fontWeight = FontWeight(400),
            fontSize = 15.sp,
            lineHeight = 21.sp,
        ),
        textAlign = TextAlign.Start
    )
}

/**
 * Stateless body: it picks rows from uiState and sends every action back through the callbacks.
 */
@Composable
@OptIn(ExperimentalPermissionsApi::class)
fun WiFiInputScreenContent(
    snackbarHostState: SnackbarHostState,
    isShow5GDialog: Boolean?,
    uiState: WiFiUiState.WiFiStatus?,
    onGetWiFiInfo: () -> Unit,
    onBackClick: () -> Unit,
    onWiFiSwitchClick: () -> Unit,
    onNextStepClick: () -> Unit,
    onFaqClick: () -> Unit,
    dismiss5GDialog: () -> Unit,
    onPasswordChange: (String) -> Unit
) {

    // On a permission result, onGetWiFiInfo is called only if no permission was denied; a denial
    // leaves the status as it is.
    val locationPermissionState = rememberMultiplePermissionsState(PermissionUtils.getLocationPermission().toList()) { permissions ->
        val deniedList = permissions.filterNot { it.value }
        if (deniedList.isEmpty()) {
            onGetWiFiInfo()
        }
    }

    LaunchedEffect(Unit) {
        // Keyed on Unit, so the request runs once on first composition.
        locationPermissionState.launchMultiplePermissionRequest()
    }

    PWActionBarScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .statusBarsPadding(),
        snackbarHostState = snackbarHostState,
        title = stringResource(id = R.string.adddevice),
        onBack = onBackClick,
        content = {
            val hideSoftInput = LocalSoftwareKeyboardController.current
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .disableRippleClickable { hideSoftInput?.hide() },
                contentPadding = startEndPaddingValues20
            ) {

                // Cases: a null status shows no row; a lookup failure shows this bar plus the hint
                // layout; success on 2.4G shows only the input row; success on another band shows
                // only the hint layout.
                if (uiState?.getWifiSSIDSuccess == false) {
                    item {
                        NoWiFiSSIDInfoBar(hintText = stringResource(id = R.string.can_not_get_wifi_ssid_and_password))
                    }
                }

                // After the == true check, uiState is smart-cast to non-null, so is24GWiFi is read
                // without ?.
                if (uiState?.getWifiSSIDSuccess == true && uiState.is24GWiFi) {
                    item {
                        WiFiInfoInputLayout(
                            uiState = uiState,
                            onWiFiSwitchClick = onWiFiSwitchClick,
                            onPasswordChange = onPasswordChange
                        )
                    }
                }

                // Null-safe comparisons are false for a null status, so this row stays hidden
                // until the first emission.
                if (uiState?.getWifiSSIDSuccess == false || uiState?.is24GWiFi == false) {
                    item {
                        WiFiInputHintLayout()
                    }
                }
            }
        },
        bottomBar = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Underlined theme-coloured text that works as the FAQ link.
                PWText(
                    modifier = Modifier.clickable(onClick = onFaqClick),
                    text = stringResource(id = R.string.faq),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.themeColor,
                        fontWeight = FontWeight(400),
                        fontSize = 17.sp,
                        lineHeight = 24.sp,
                        textDecoration = TextDecoration.Underline
                    )
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Always enabled; checks on the password happen in onNextStepClick.
                PWThemeButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 25.dp, end = 25.dp),
                    btnText = stringResource(id = R.string.nextstep),
                    onBtnClick = onNextStepClick
                )
                // Bottom gap below the button.
                Spacer(modifier = Modifier.height(26.dp))
            }

        }
    )

    // The flag is nullable, and only true shows the dialog.
    if (isShow5GDialog == true) {
        WiFiSelectedWrongDialog(dismiss5GDialog) {
            // Confirming first hides the warning and then opens Wi-Fi settings so the user can
            // change network.
            dismiss5GDialog()
            onWiFiSwitchClick()
        }
    }

}

/**
 * Preview with fixed values and no-op callbacks, except the Wi-Fi switch, which opens system
 * settings.
 */
@Composable
@Preview
fun WiFiInputScreenContentPreview() {
    val context: Context = LocalContext.current
    // A throwaway host is enough here, because the preview never shows a snackbar.
    val snackbarHostState = remember { mutableStateOf(SnackbarHostState()) }.value
    WiFiInputScreenContent(
        snackbarHostState = snackbarHostState,
        isShow5GDialog = false,
        uiState = WiFiUiState.WiFiStatus("", "121212", false, true, true),
        onGetWiFiInfo = {},
        onBackClick = {},
        onWiFiSwitchClick = {
            SystemSetting.routerToWiFiSettings(context = context)
        },
        onNextStepClick = {},
        onFaqClick = {},
        dismiss5GDialog = {},
        onPasswordChange = {}
    )
}
