/*
 * Shows a Bluetooth scan for one selected product model and lets the user pick a found device to
 * provision. SelectedProductScanningScreen collects the ViewModel's flows and LiveData into
 * Compose state. It passes that state and the ViewModel callbacks into
 * SelectedProductScanningContent, and navigates to a provisioning destination once the ViewModel
 * reports that a chosen device should connect. The content keeps four local MutableState flags
 * that move the scanning animation through start, finish and shrink. The same flags decide whether
 * the animation stays visible, how far down the device list sits, and when the scan-again bar
 * appears. A scan starts once on first composition; later scans go through the scan-again button,
 * which resets every flag before calling the scan callback.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.scanning

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.blankj.utilcode.util.ObjectUtils
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWThemeButton
import com.jalrano.philipswater.pw_lib_basecompose.color_FF666666
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.adddevice.SelectedScannedUiState
import com.belderix.mx_module_link.connectnet.bean.ScannedDeviceInfo
import com.belderix.mx_module_link.connectnet.compose.ui.SelectedProductBluetoothScanningAnimationLayout
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.DeviceProvisionScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.ZhilongDeviceProvisionScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * One tag is shared by both composables' Log.d calls, and its text matches the ViewModel name, so
 * these lines group with the ViewModel's logs under one tag.
 */
private const val TAG = "DeviceLinkVM"

/**
 * Draws the scan UI from the given state and reports user actions only through the callbacks, so
 * it can run in a preview without a ViewModel.
 */
@Composable
private fun SelectedProductScanningContent(
    scannedUiState: SelectedScannedUiState,
    isScanFinished: Boolean,
    isScanFinishedStartConnected: Boolean,
    selectedModel: String,
    onBackClick: () -> Unit,
    onScanSelectedProduct: () -> Unit,
    onScreenDispose: () -> Unit,
    onScannedItemClick: (ScannedDeviceInfo) -> Unit,
    onScannedItemChange: () -> DeviceLinkVM?
) {

    // Remembered so the scaffold keeps the same snackbar host across recompositions.
    val snackBarHostState by remember { mutableStateOf(SnackbarHostState()) }
    // True while the scan animation should run; it is set when a scan begins and cleared by the
    // animation's completion callback, and the animation layout receives the MutableState itself
    // so it can read it.
    val isStartScanAnimation = remember {

        mutableStateOf(false)
    }
    // Set only by the animation completion callback and cleared only by a rescan; it gates the
    // scan-again bar and the decision to hide the animation.
    val isScanAnimationFinished = remember {

        mutableStateOf(false)
    }
    // Once true, the animation shrinks and rises: top padding goes from 120dp to 40dp and size
    // from width-72 to width-144, so on a 360dp screen 288dp becomes 216dp.
    val changeScanRise = remember {
        mutableStateOf(false)
    }
    // Starts true; it becomes false only after the animation has finished and at least one
    // matching device is listed.
    val isShowAnimationLayout = remember {
        mutableStateOf(true)
    }
    Log.d(TAG, "SelectedProductScanningContent: selectedModel = $selectedModel")
    // Recomputed on every recomposition: distinctBy keeps the first entry for each
    // parsedBtAddress, then only entries whose product's modelForProvision equals selectedModel
    // are kept, so entries with a null pwProduct are always dropped.
    val showInScreenList = scannedUiState.scannedDeviceWrappedList.distinctBy {
        it.parsedBtAddress
    }.filter {
        //获取选择的model
        it.pwProduct?.modelForProvision == selectedModel
    }
    // The Unit key makes this run once when the content enters composition, so the first scan
    // starts automatically.
    LaunchedEffect(key1 = Unit) {
        onScanSelectedProduct()
    }

    // Reruns whenever isScanFinished changes but acts only when it turns false, restarting the
    // animation at its large, low position for a new scan; completion is handled by the animation
    // callback instead.
    LaunchedEffect(key1 = isScanFinished) {
        if (!isScanFinished) {
            isStartScanAnimation.value = true
            changeScanRise.value = false
        }
    }

    // showInScreenList is compared by content, so this reruns when the matching devices change;
    // before the animation finishes neither branch applies and visibility is left as it is.
    LaunchedEffect(key1 = isScanAnimationFinished.value, key2 = showInScreenList){
        if(isScanAnimationFinished.value && showInScreenList.isEmpty()){
            isShowAnimationLayout.value = true
        }else if(isScanAnimationFinished.value && showInScreenList.isNotEmpty()){
            isShowAnimationLayout.value = false
        }
    }
    // Reports disposal when the content leaves composition; the logged list is the scannedUiState
    // captured when this effect first ran.
    DisposableEffect(key1 = Unit) {
        onDispose {
            onScreenDispose()
            Log.d(TAG, "onDispose: scannedDeviceWrappedList = ${scannedUiState.scannedDeviceWrappedList}")
        }
    }


    // The content area stacks the animation over the device list, and the action bar holds the
    // scan-again controls once the animation has finished.
    PWActionBarScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .statusBarsPadding(),
        snackbarHostState = snackBarHostState,
        title = stringResource(id = R.string.adddevice),
        onBack = onBackClick,
        content = {
            val screenWidthDp = LocalConfiguration.current.screenWidthDp
            val hint: String
            val isEmptyScanning: Boolean

            if (isScanFinished) {
                // This checks the filtered list, so the "not found" hint shows whenever no device
                // matches the selected model.
                if (showInScreenList.isNotEmpty()) {
                    // With matches after a finished scan, the hint column below the animation is
                    // not shown at all.
                    hint = ""
                    isEmptyScanning = false
                } else {
                    hint = stringResource(id = R.string.device_not_found)
                    isEmptyScanning = true
                }
            } else {
                // While a scan is running, the scanning hint is shown whether or not devices have
                // already matched.
                hint = stringResource(id = R.string.scanning)
                isEmptyScanning = true
            }
            Box(
                Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                    .padding(startEndPaddingValues17)
                    .padding(top = 10.dp),
                contentAlignment = Alignment.TopCenter
            ) {

                // The animation block exists only while isShowAnimationLayout is true, but the
                // list below is composed in both cases.
                if (isShowAnimationLayout.value) {
                    //动画组件加载
                    val topPadding = animateDpAsState(
                        targetValue = if (changeScanRise.value) {
                            40.dp
                        } else {
                            120.dp
                        },
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = topPadding.value),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Size follows the screen width, so the animation scales with the device
                        // instead of using a fixed size.
                        val animState by animateDpAsState(
                            targetValue = if (changeScanRise.value) {
                                (screenWidthDp - 144).dp
                            } else {
                                (screenWidthDp - 72).dp
                            }
                        )
                        // The callback is remembered with the MutableState objects as keys, so the
                        // same lambda is reused; it ignores its String argument and marks the
                        // animation finished, stopped and risen.
                        SelectedProductBluetoothScanningAnimationLayout(
                            modifier = Modifier.size(animState),
                            isStartScanAnimation = isStartScanAnimation,
                            changeScanRise = changeScanRise,
                            onScanAnimationStatus = remember(
                                key1 = isScanAnimationFinished,
                                key2 = isStartScanAnimation,
                                key3 = changeScanRise
                            ) {
                                { _: String ->
                                    isScanAnimationFinished.value = true
                                    isStartScanAnimation.value = false
                                    changeScanRise.value = true
                                }
                            }
                        )
                        // True while scanning, or when the scan finished without a match, so the
                        // hint text sits under the animation.
                        if (isEmptyScanning) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                PWText(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = hint,
                                    style = TextStyle(
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight(500),
                                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                                        lineHeight = 28.sp
                                    )
                                )
                                Spacer(modifier = Modifier.height(12.dp))
                                // This shadows the outer hint, and removePrefix drops a leading
                                // asterisk that BluetoothRescanning keeps when it shows the same
                                // resource.
                                val hint =
                                    stringResource(R.string.bluetooth_scanning_provision_hint).removePrefix("*")

                                PWText(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = hint,
                                    style = TextStyle(
                                        color = MaterialTheme.pwAppColors.color666666To999999,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = PWFontFamily
                                    )
                                )
                                Spacer(modifier = Modifier.height(10.dp))
                            }
                        }
                    }
                }

                // Used as top padding: 345dp keeps the list below the animation area, and when the
                // animation hides the padding falls to 0dp over 1000 ms, sliding the list up.
                val listHeight = animateDpAsState(
                    targetValue = when {
                        isShowAnimationLayout.value -> {
                            345.dp
                        }

                        else -> {
                            0.dp
                        }
                    },
                    animationSpec = tween(1000)

                )
                // The zIndex of 0.9f and the opaque background let the list draw over the
                // animation column while it slides up through the same Box.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            top = listHeight.value
                        )
                        .zIndex(0.9f)
                        .background(MaterialTheme.colorScheme.background)
                ) {
                    // ScannedListContent returns a LazyListScope block that is invoked on this
                    // scope, and clicks are forwarded to onScannedItemClick.
                    ScannedListContent(
                        showInScreenList,
                        changeScanRise,
                        { onScannedItemClick(it) }
                    )(this)
                }
            }
        },
        actionBar = {
            if (isScanAnimationFinished.value) {
                // itemSize decides whether the provisioning hint appears above the button.
                BluetoothRescanning(
                    itemSize = showInScreenList.size,
                    onRescanClick = remember(
                        onScanSelectedProduct,
                        isScanAnimationFinished,
                        isStartScanAnimation,
                        isShowAnimationLayout,
                        changeScanRise
                    ) {
                        {
                            // All four flags are reset before the scan call, so the animation
                            // restarts and returns to full view right away instead of waiting for
                            // isScanFinished to change.
                            isScanAnimationFinished.value = false
                            isStartScanAnimation.value = true
                            isShowAnimationLayout.value = true
                            changeScanRise.value = false
                            onScanSelectedProduct()
                        }
                    }
                )
            }
        }
    )
}

/**
 * Renders the scan-again bar: an optional hint followed by a full-width button with bottom
 * spacing.
 */
@Composable
private fun BluetoothRescanning(
    itemSize: Int,
    onRescanClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The hint is shown only when at least one matching device is listed.
        if (itemSize > 0) {
            PWText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.bluetooth_scanning_provision_hint),
                style = TextStyle(
                    color = color_FF666666,
                    fontSize = 15.sp,
                    fontWeight = FontWeight(400)
                )
            )
            Spacer(modifier = Modifier.height(17.dp))
        }
        PWThemeButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 25.dp, end = 25.dp),
            btnText = stringResource(R.string.scan_again),
            onBtnClick = {
                onRescanClick()
            }
        )
        Spacer(modifier = Modifier.height(26.dp))
    }
}

@Preview
@Composable
fun SelectedProductScanningContentPreview() {
    // Uses a default SelectedScannedUiState and no-op callbacks, so the preview shows the scanning
    // state with an empty list.
    SelectedProductScanningContent(
        scannedUiState = SelectedScannedUiState(),
        isScanFinished = false,
        isScanFinishedStartConnected = false,
        selectedModel = "",
        onBackClick = {},
        onScanSelectedProduct = {},
        onScreenDispose = {},
        onScannedItemClick = {},
        onScannedItemChange = { null },
    )
}

/**
 * Connects DeviceLinkVM to the content: it turns flows and LiveData into state, wraps ViewModel
 * calls as callbacks and performs navigation.
 */
@Composable
fun SelectedProductScanningScreen(
    deviceNavigator: DestinationsNavigator,
    deviceLinkVM: DeviceLinkVM,
    activity: AppCompatActivity
) {
    // These initial values are used until each source emits, so the first frame shows an empty
    // list and an unfinished scan.
    val state by deviceLinkVM.selectedScannedUiState.collectAsState(
        initial = SelectedScannedUiState(SnapshotStateList())
    )
    val isScanFinished by deviceLinkVM.mIsScanFinished.collectAsState(initial = false)
    val isScanFinishedStartConnected by deviceLinkVM.mIsScanFinishedStartConnect.collectAsState(
        initial = false
    )
    val selectedModel by deviceLinkVM.mSelectedModel.observeAsState(initial = "")

    var scannedDeviceInfo = ScannedDeviceInfo()
    // Asks the ViewModel once, on first composition, to resolve the selected model.
    LaunchedEffect(key1 = Unit) {
        deviceLinkVM.onSelectedModel()
    }

    // Acts only when the flag becomes true. A selection with mSBleScanInfo goes to
    // DeviceProvisionScreen; otherwise the first advertised service UUID, turned into a string, is
    // compared with a fixed UUID text and a match also goes there; anything else goes to
    // ZhilongDeviceProvisionScreen. If the selection or its UUID chain is null, uuid becomes the
    // text "null" and the flow ends at the Zhilong screen.
    LaunchedEffect(key1 = isScanFinishedStartConnected) {
        if (isScanFinishedStartConnected) {
            val uuid =
                deviceLinkVM.scannedItemSelected()?.discoveredBTDevice?.scanResult?.scanRecord?.serviceUuids?.get(
                    0
                ).toString()
            if (deviceLinkVM.scannedItemSelected()?.mSBleScanInfo != null) {
                deviceNavigator.navigate(DeviceProvisionScreenDestination)
            } else if (ObjectUtils.equals(uuid, "00000922-0000-1000-8000-00805f9b34fb")){
                deviceNavigator.navigate(DeviceProvisionScreenDestination)

            } else {
                deviceNavigator.navigate(ZhilongDeviceProvisionScreenDestination)
            }


        }
    }
    Log.d(TAG, "SelectedProductScanningScreen: scannedDeviceWrappedList = ${state.scannedDeviceWrappedList}")
    // Back pops this destination from the navigator.
    val navigateAction: () -> Unit = { deviceNavigator.navigateUp() }
    SelectedProductScanningContent(
        scannedUiState = state,
        isScanFinished = isScanFinished,
        isScanFinishedStartConnected = isScanFinishedStartConnected,
        selectedModel = selectedModel,
        onBackClick = navigateAction,
        onScanSelectedProduct = { deviceLinkVM.onScanSelectedProduct(activity) },
        onScreenDispose = { deviceLinkVM.onScreenDispose() },
        onScannedItemClick = {
            //点击item 事件
            scannedDeviceInfo = it
            deviceLinkVM.onScanSelectedProduct(activity,true)
            deviceLinkVM.onScannedItemSelected(it)
            LogUtil.d(TAG, "onScannedItemClick:${it}")

        },
        onScannedItemChange = { deviceLinkVM }
    )
    // A second disposal hook on this screen also calls onScreenDispose, so leaving the screen runs
    // it from both this effect and the content's effect.
    DisposableEffect(key1 = "scan") {
        onDispose {
            deviceLinkVM.onScreenDispose()
        }
    }
}
