/*
 * Shows the step-by-step progress of provisioning a device and drives that flow from two view
 * models. ZhilongDeviceProvisionScreen observes the step list and current status from
 * ZhiLongDeviceLinkVM as Compose state. It starts the connection once on entering composition and
 * collects provisioning results to decide navigation. It then passes plain values and callbacks to
 * ZhilongDeviceProvisionContent, which draws a scaffold with a LazyColumn of ProvisionStepBar rows
 * and a bottom retry button. Back, retry and a failed result each pop four destinations and then
 * clear and disconnect the view model.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.provision

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.DisplayMsgContentDialogLayout
import com.jalrano.philipswater.pw_lib_basecompose.PWBaseDialog
import com.jalrano.philipswater.pw_lib_basecompose.PWLeftMiddleRightRow
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWThemeButton
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum
import com.belderix.mx_lib_base.bean.base.ProvisionStepBean
import com.belderix.mx_lib_base.mockdata.BTMockProvisionStepList
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.adddevice.ZhiLongDeviceLinkVM
import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

private const val TAG = "DeviceProvisionScreen"

/**
 * Renders the retry button only while isShow holds true, and emits nothing otherwise; reading
 * isShow.value here makes this bar recompose whenever the flag changes.
 */
@Composable
private fun BottomBarLayout(isShow: State<Boolean>, onNextStepClick: () -> Unit) {
    if (isShow.value == true) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PWThemeButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 25.dp, end = 25.dp),
                btnText = stringResource(R.string.provision_again),
                onBtnClick = onNextStepClick
            )
            // Leaves a fixed 26 dp gap between the button and the bottom edge.
            Spacer(modifier = Modifier.height(26.dp))
        }
    }
}

/**
 * One row per step, with the step description on the left and a status icon on the right; the
 * icon's size and motion depend on stepStatus.
 */
@Composable
private fun ProvisionStepBar(provisionStep: ProvisionStepBean) {
    // The transition runs for every row, but its angle is applied only to loading steps.
    val infiniteTransition = rememberInfiniteTransition()
    // Sweeps from -90 to 270 degrees, one full 360 degree turn every 1000 ms at constant speed;
    // -90 and 270 point the same way, so restarting the loop gives no visible jump.
    val angle by infiniteTransition.animateFloat(
        initialValue = -90f,
        targetValue = 270f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000,
                delayMillis = 0,
                easing = LinearEasing
            )
        ),
        label = "ProvisionStepBar"
    )

    // STEP_LOADING gives a 20 dp spinning icon, STEP_NOT_STARTED a 4 dp dot, and any other status
    // a still 20 dp icon.
    val modifier =
        if (provisionStep.stepStatus == ProvisionStepStatusEnum.STEP_LOADING) {
            Modifier
                .size(20.dp)
                .rotate(angle)
        } else if (provisionStep.stepStatus == ProvisionStepStatusEnum.STEP_NOT_STARTED) {
            Modifier.size(4.dp)
        } else {
            Modifier.size(20.dp)
        }

    PWLeftMiddleRightRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(25.dp),
        leftContent = { contentModifier ->
            PWText(
                modifier = Modifier.fillMaxWidth().height(22.dp).then(contentModifier),
                text = provisionStep.stepDesc,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 22.4.sp,
                ),
                alignment = Alignment.CenterStart
            )
        },
        rightContent = { contentModifier ->
            Box(
                modifier = Modifier.size(20.dp).then(contentModifier),
                contentAlignment = Alignment.Center
            ) {
                // The not-started dot keeps only its own size modifier, while the other states
                // also chain the row's content modifier after their size or rotation.
                if (provisionStep.stepStatus == ProvisionStepStatusEnum.STEP_NOT_STARTED) {
                    PWSVGImage(
                        modifier = modifier,
                        svgFileName = provisionStep.provisionIconFile
                    )
                } else {
                    PWSVGImage(
                        modifier = modifier.then(contentModifier),
                        svgFileName = provisionStep.provisionIconFile
                    )
                }
            }
        }
    )
}

/**
 * Stateless layout: every value and callback comes from the caller, so it can be previewed with
 * mock data.
 */
@Composable
fun ZhilongDeviceProvisionContent(
    snackbarHostState: SnackbarHostState,
    isProvisionFailed: State<Boolean>,
    provisionStatus: ProvisionStepBean?,
    stepList: List<ProvisionStepBean>,
    onBackClick: () -> Unit,
    onRightClick: () -> Unit,
    onProvisionFailedClick: () -> Unit,
) {
    PWActionBarScaffold(
        snackbarHostState = snackbarHostState,
        title = stringResource(R.string.adddevice),
        subtitle = stringResource(R.string.reconnect),
        onBack = onBackClick,
        onAction = onRightClick,
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                contentPadding = startEndPaddingValues17,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // One ProvisionStepBar per entry, in list order; an empty list leaves only the
                // scaffold chrome.
                items(stepList) { step ->
                    ProvisionStepBar(step)
                }
            }
        },
        bottomBar = {
            BottomBarLayout(isProvisionFailed, onProvisionFailedClick)
        }
    )
}

/**
 * Preview built from the mock step list, with the failed flag false so the retry bar stays hidden.
 */
@Preview
@Composable
fun ZhilongDeviceProvisionContentPreview() {
    val snackbarHostState = SnackbarHostState()
    val isProvisionFailed = remember { mutableStateOf(false) }
    ZhilongDeviceProvisionContent(
        snackbarHostState, isProvisionFailed,
        BTMockProvisionStepList[0], BTMockProvisionStepList,
        {}, {}, {}

    )
}

/**
 * Bluetooth device configures the network and connects to the Internet
 */
@Composable
fun ZhilongDeviceProvisionScreen(
    deviceNavigator: DestinationsNavigator,
    zhilongDeviceLinkVM: ZhiLongDeviceLinkVM,
    deviceLinkVM: DeviceLinkVM,
) {
    // 调用 observeAsState() 在可组合项中声明状态
    val stepList = zhilongDeviceLinkVM.mProvisionStepList.observeAsState(arrayListOf())
    // Stays null until the LiveData delivers its first status.
    val provisionStatus = zhilongDeviceLinkVM.mProvisionStatus.observeAsState(null)

    // Keyed on the status value, so a new flag is built whenever the status changes; it is true
    // only when the latest step reports STEP_FAILED, and false for a null status.
    val isProvisionFailed = remember(provisionStatus.value) {
        mutableStateOf(
            provisionStatus.value?.stepStatus == ProvisionStepStatusEnum.STEP_FAILED
        )
    }

    // Read on each composition from deviceLinkVM and captured by the first effect below.
    val provisionRequester = deviceLinkVM.mProvisionRequester.value

    // Kept across recompositions so the scaffold keeps one snackbar host.
    val snackbarHostState by remember {
        mutableStateOf(SnackbarHostState())
    }

    val context = LocalContext.current

    // 弹框
    val isShowDialog = remember { mutableStateOf(false) }

    // The constant key makes this run once when the screen enters composition. Order matters:
    // steps are reset first, the scanned device's product is copied onto the requester, and only
    // then does the connection start. A null requester or scan info skips the copy through the
    // safe calls.
    LaunchedEffect("device_provision") {
        zhilongDeviceLinkVM.initBTProvisionStep()
        deviceLinkVM.mProvisionRequester.value?.provisionProduct = provisionRequester?.scannedDeviceInfo?.pwProduct
        zhilongDeviceLinkVM.startConnectDevice(
            context = context,
            provisionRequester = provisionRequester,
            isReconnect = false,
        )
    }

    // A separate effect with the same constant key, also started once. It emits a fresh default
    // ProvisionResultBean first, then collects every later result.
    LaunchedEffect("device_provision") {
        zhilongDeviceLinkVM.mProvisionResult.emit(ProvisionResultBean())
        // success moves on to renaming the device
        val onSuccess = ProvisionResultCollector(zhilongDeviceLinkVM, deviceNavigator)

        // A result with isProvisionSuccess == false unwinds the screens and resets state. Every
        // result, the failed ones included, is then passed on to the ProvisionResultCollector.
        zhilongDeviceLinkVM.mProvisionResult.collect {
            // 配网失败：回到设备列表页面
            if (it?.isProvisionSuccess == false) {
                // Four consecutive navigateUp calls pop this screen and the three before it.
                deviceNavigator.navigateUp()
                deviceNavigator.navigateUp()
                deviceNavigator.navigateUp()
                deviceNavigator.navigateUp()
                // Empties the current list in place; a null list is skipped.
                zhilongDeviceLinkVM.mProvisionStepList.value?.clear()
                zhilongDeviceLinkVM.clearProvisionData()
                zhilongDeviceLinkVM.disconnect()
            }
            onSuccess.emit(it)
        }
    }

    if (provisionStatus.value != null) {
        // Logs the full status on every recomposition while it is non-null.
        LogUtil.d(TAG, "onCreate: provisionStatus = ${provisionStatus.value}")
        if (provisionStatus.value!!.step == 5 && provisionStatus.value!!.stepStatus == ProvisionStepStatusEnum.STEP_FAILED) {
            ProvisionResultBean(false, provisionStatus.value?.stepDesc ?: "")
        }
        if (provisionStatus.value!!.step == 6 && provisionStatus.value!!.stepStatus == ProvisionStepStatusEnum.STEP_FAILED) {
            ProvisionResultBean(false, provisionStatus.value?.stepDesc ?: "")
        }
        if (provisionStatus.value!!.step == 8 && provisionStatus.value!!.stepStatus == ProvisionStepStatusEnum.STEP_SUCCESS) {
            LaunchedEffect(Unit) {
            }
        }
    }

    // Confirming restarts step initialisation and the connection with isReconnect true and no
    // requester. Dismissing or cancelling only hides the dialog.
    if (isShowDialog.value == true) {
        PWBaseDialog(onDismissRequest = { isShowDialog.value = false }) {
            DisplayMsgContentDialogLayout(
                dialogTitle = stringResource(com.belderix.mx_lib_res.R.string.reconnect),
                dialogContent = "确定重新配网？",
                leftBtnText = stringResource(com.belderix.mx_lib_res.R.string.cancel),
                rightBtnText = stringResource(com.belderix.mx_lib_res.R.string.dialog_sure),
                textAlign = TextAlign.Center,
                onRightBtnClick = {
                    isShowDialog.value = false
                    zhilongDeviceLinkVM.initBTProvisionStep()
                    zhilongDeviceLinkVM.startConnectDevice(
                        context = context,
                        provisionRequester = null,
                        isReconnect = true,
                    )
                },
                onLeftBtnClick = { isShowDialog.value = false }
            )
        }
    }

    // 绘制 UI
    ZhilongDeviceProvisionContent(
        snackbarHostState = snackbarHostState,
        isProvisionFailed = isProvisionFailed,
        provisionStatus = provisionStatus.value,
        stepList = stepList.value,
        onBackClick = {
            zhilongDeviceLinkVM.reset()
            deviceNavigator.navigateUp()
            deviceNavigator.navigateUp()
            deviceNavigator.navigateUp()
            deviceNavigator.navigateUp()
            zhilongDeviceLinkVM.mProvisionStepList.value?.clear()
            zhilongDeviceLinkVM.clearProvisionData()
            zhilongDeviceLinkVM.disconnect()
        },
        onRightClick = {
            // 二次弹窗
            isShowDialog.value = true
        },
        onProvisionFailedClick = {
            // 重试，后退到首页重新操作
            zhilongDeviceLinkVM.reset()
            deviceNavigator.navigateUp()
            deviceNavigator.navigateUp()
            deviceNavigator.navigateUp()
            deviceNavigator.navigateUp()
            zhilongDeviceLinkVM.mProvisionStepList.value?.clear()
            zhilongDeviceLinkVM.clearProvisionData()
            zhilongDeviceLinkVM.disconnect()
        }
    )
}
