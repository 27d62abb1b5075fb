/*
 * Shows device provisioning progress as a Compose screen: a looping frame animation, a large
 * percentage, one row per provisioning step with a status icon, and, on failure, a message plus a
 * retry button at the bottom. DeviceProvisionScreen drives the flow. It reads the step list, the
 * current step status and the progress from DeviceLinkVM as state, starts provisioning once, and
 * watches mProvisionResult to choose between showing the failure and leaving the screen. A failed
 * step is turned into a failed result pushed into that same flow, and a successful step 8 starts a
 * binding check whose failures appear as snackbars. DeviceProvisionContent only draws the values
 * it is given, so the previews can drive it with mock steps.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.provision

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.collectAsState
import androidx.constraintlayout.compose.ConstraintLayout

import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWLeftMiddleRightRow
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWThemeButton
import com.jalrano.philipswater.pw_lib_basecompose.deviceProvisionImageResList
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_base.bean.base.ProvisionStepBean
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum
import com.belderix.mx_lib_base.mockdata.BTMockProvisionStepList
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlinx.coroutines.flow.collectLatest

/**
 * Log tag for the status trace written while the screen recomposes.
 */
private const val TAG = "DeviceProvisionScreen"

/**
 * Stateless layout that draws only what its parameters hold. isProvisionFailed is passed as State
 * so the bottom bar and the last list item read the same flag and switch together when it flips.
 */
@Composable
fun DeviceProvisionContent(
    snackbarHostState: SnackbarHostState,
    provisionProgress: Int = 0,
    isProvisionFailed: State<Boolean>,
    provisionStatus: ProvisionStepBean?,
    stepList: List<ProvisionStepBean>,
    onBackClick: () -> Unit,
    onProvisionFailedClick: () -> Unit
) {

    PWActionBarScaffold(
        title = stringResource(id = R.string.adddevice),
        onBack = onBackClick,
        snackbarHostState = snackbarHostState,
        bottomBar = {
            BottomBarLayout(isShow = isProvisionFailed, onNextStepClick = onProvisionFailedClick)
        },
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                contentPadding = startEndPaddingValues17,
                reverseLayout = false,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The animation and the percentage each take 60 dp of top padding, so the
                // percentage starts 60 dp below the 200 dp animation.
                item {
                    DeviceProvisionAnimation(
                        modifier = Modifier
                            .padding(top = 60.dp)
                            .size(200.dp)
                    )
                }
                item {
                    ProvisionPercent(
                        modifier = Modifier.padding(top = 60.dp),
                        progress = provisionProgress
                    )
                }
                // Each step row is followed by a 12 dp gap. The gap holds the step's connector SVG
                // when lineIconFile is non-empty and a blank Spacer of the same height otherwise,
                // so rows keep equal spacing either way.
                items(items = stepList) { item ->
                    ProvisionStepBar(
                        provisionStep = item,
                    )
                    if (item.lineIconFile.isNotEmpty()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(12.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The SVG fills the 12 dp row height and is centred vertically, while
                            // its width follows the image.
                            PWSVGImage(
                                Modifier
                                    .fillMaxHeight()
                                    .wrapContentWidth()
                                    .align(Alignment.CenterVertically),
                                item.lineIconFile
                            )
                        }
                    } else {
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }
                // Trailing item: the failure text with 46 dp of space above it when provisioning
                // has failed, otherwise a fixed 63 dp spacer.
                item {
                    if (isProvisionFailed.value) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 15.dp, end = 15.dp)
                        ) {
                            Spacer(modifier = Modifier.height(46.dp))
                            PWText(
                                text = stringResource(id = R.string.provisioning_fail), style = TextStyle(
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W400,
                                    color = MaterialTheme.pwAppColors.color999999To999999,
                                    textAlign = TextAlign.Left,
                                    lineHeight = 22.39.sp,
                                )
                            )
                        }
                    } else Spacer(modifier = Modifier.height(63.dp))
                }
            }
        }
    )
}

/**
 * Draws nothing unless isShow is true, so the scaffold's bottom bar stays empty until a failure is
 * reported; the retry button then calls onNextStepClick.
 */
@Composable
private fun BottomBarLayout(isShow: State<Boolean>, onNextStepClick: () -> Unit) {
    if (isShow.value) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PWThemeButton(
                btnText = stringResource(id = R.string.provision_again),
                onBtnClick = onNextStepClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 25.dp, end = 25.dp)
            )
            // The 26 dp below the button keeps it off the bottom edge.
            Spacer(modifier = Modifier.height(26.dp))
        }
    }
}

/**
 * Preview with the first mock step as status, every mock step listed, progress 0 and the failure
 * flag off, so neither the bottom bar nor the failure text appears.
 */
@Composable
@Preview
fun DeviceProvisionContentPreview() {
    DeviceProvisionContent(
        snackbarHostState = SnackbarHostState(),
        provisionProgress = 0,
        isProvisionFailed = remember { mutableStateOf(false) },
        provisionStatus = BTMockProvisionStepList[0],
        stepList = BTMockProvisionStepList,
        onBackClick = {},
        onProvisionFailedClick = {}
    )
}

/**
 * Compose 配网界面
 */
@Composable
@Destination
fun DeviceProvisionScreen(
    deviceNavigator: DestinationsNavigator,
    deviceLinkVM: DeviceLinkVM
) {
    // The LiveData is observed with an empty list as its initial value, so no step rows appear
    // until the view model posts steps.
    val stepList = deviceLinkVM.mProvisionStepList.observeAsState(initial = arrayListOf())
    val provisionStatus = deviceLinkVM.mProvisionStatus.observeAsState(initial = null)
    // The result starts as null, which counts as neither success nor failure.
    val provisionResult = deviceLinkVM.mProvisionResult.collectAsState(initial = null)
    // Recomputed whenever the collected result changes. Only an explicit isProvisionSuccess of
    // false marks a failure, so a null result keeps the failure views hidden.
    val isProvisionFailed = remember(provisionResult.value) {
        mutableStateOf(provisionResult.value?.isProvisionSuccess == false)
    }

    val provisionProgress = deviceLinkVM.mProvisionProgress.observeAsState(0)
    // One SnackbarHostState kept across recompositions and shared by the scaffold and both
    // snackbar calls below.
    val snackbarHostState = remember {
        mutableStateOf(SnackbarHostState())
    }

    // Runs once when the screen first composes. It first reports a failure already held in the
    // result flow, then stays suspended collecting bind results for as long as it is in
    // composition. Each unsuccessful bind result shows a snackbar, and a missing reason becomes an
    // empty message.
    LaunchedEffect(Unit) {
        if (provisionResult.value?.isProvisionSuccess == false) {
            snackbarHostState.value.showPWSnackbar(
                provisionResult.value?.failedReason ?: ""
            )
        }

        // collectLatest cancels the handling of the previous bind result when a newer one arrives.
        deviceLinkVM.mDeviceBindResult.collectLatest {
            if (!it.isSuccess) {
                snackbarHostState.value.showPWSnackbar(
                    it.failedReason ?: ""
                )
            }
        }
    }
    // A separate effect with a constant key, so provisioning starts once per entry into
    // composition and is not restarted by recompositions.
    LaunchedEffect(key1 = "device_provision") {
        deviceLinkVM.startProvision()
        deviceLinkVM.mProvisionResult.emit(ProvisionResultBean())
        // This collection does not end on its own. Only a result with isProvisionSuccess true acts
        // here: it clears the provisioning state and pops four destinations, the same exit the
        // retry button takes. Failed results are shown through isProvisionFailed instead.
        deviceLinkVM.mProvisionResult.collect {
            if (it.isProvisionSuccess == true) {
                deviceLinkVM.clearProvisionAction()
                deviceNavigator.navigateUp()
                deviceNavigator.navigateUp()
                deviceNavigator.navigateUp()
                deviceNavigator.navigateUp()
            }
        }
    }

    // The step status is acted on only when progress is not 0, and a null progress also passes.
    // For example, STEP_FAILED at progress 0 is ignored, while the same status at progress 40 is
    // logged and emits a failed result.
    if (provisionStatus.value != null && (provisionProgress.value == null || provisionProgress.value != 0)) {
        LogUtil.d(TAG, "onCreate: provisionStatus = ${provisionStatus.value}")
        // A failed step becomes a failed ProvisionResultBean carrying the step's description as
        // its reason. tryEmit is used because composition cannot suspend. The emitted result then
        // flips isProvisionFailed through the collected state.
        if (provisionStatus.value!!.stepStatus == ProvisionStepStatusEnum.STEP_FAILED) deviceLinkVM.mProvisionResult.tryEmit(
            ProvisionResultBean(
                isProvisionSuccess = false,
                failedReason = provisionStatus.value?.stepDesc ?: ""
            )
        )
        // 配网成功后，去检查设备绑定状态
        if (provisionStatus.value!!.step == 8) {
            // Only a successful step 8 leads to the binding check, as the comment above says;
            // failures from that check reach the user through the bind-result collector.
            if (provisionStatus.value!!.stepStatus == ProvisionStepStatusEnum.STEP_SUCCESS) {
                // Keyed on Unit, so checkBindingStatus runs once each time this branch enters
                // composition, not on every recomposition while step 8 stays successful.
                LaunchedEffect(key1 = Unit) {
                    deviceLinkVM.checkBindingStatus()
                }
            }
        }
    }

    // Back leaves only this screen, after clearing the provisioning state held in the view model.
    val onBackClick: () -> Unit = {
        deviceLinkVM.clearProvisionAction()
        deviceNavigator.navigateUp()
    }

    // Retry clears the state and then pops four destinations, matching the navigation taken on
    // success.
    val onProvisionFailedClick: () -> Unit = {
        deviceLinkVM.clearProvisionAction()
        deviceNavigator.navigateUp()
        deviceNavigator.navigateUp()
        deviceNavigator.navigateUp()
        deviceNavigator.navigateUp()
    }
    // The snackbar host, progress, status and step list are passed as plain values, while
    // isProvisionFailed stays a State.
    DeviceProvisionContent(
        snackbarHostState = snackbarHostState.value,
        provisionProgress = provisionProgress.value!!,
        isProvisionFailed = isProvisionFailed,
        provisionStatus = provisionStatus.value,
        stepList = stepList.value,
        onBackClick = onBackClick,
        onProvisionFailedClick = onProvisionFailedClick
    )
}

/**
 * Draws one step: its description in the middle and its status icon on the right, with the icon's
 * size and motion chosen from stepStatus.
 */
@Composable
private fun ProvisionStepBar(
    provisionStep: ProvisionStepBean
) {
    // Makes one full turn, from -90 to 270 degrees, every 1000 ms at constant speed and restarts
    // each cycle; it is applied only to the icon while the step is loading.
    val infiniteTransition = rememberInfiniteTransition()
    val angle: Float by infiniteTransition.animateFloat(
        initialValue = -90f,
        targetValue = 270f,
        animationSpec = infiniteRepeatable(
            tween(durationMillis = 1000, easing = LinearEasing),
        ),
        label = "ProvisionStepBar"
    )
    // Loading icons are 20 dp and spin, not-started icons shrink to a 4 dp dot, and any other
    // status shows a still 20 dp icon.
    val modifier =
        if (provisionStep.stepStatus == ProvisionStepStatusEnum.STEP_LOADING)
            Modifier
                .size(20.dp)
                .rotate(angle)
        else if (provisionStep.stepStatus == ProvisionStepStatusEnum.STEP_NOT_STARTED)
            Modifier
                .size(4.dp)
        else
            Modifier.size(20.dp)
    PWLeftMiddleRightRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(22.dp), middleContent = {
            PWText(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(22.dp)
                    .then(it),
                text = provisionStep.stepDesc,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    lineHeight = 22.4.sp,
                ),
                alignment = Alignment.CenterStart
            )
        }, rightContent = {
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .then(it),
                contentAlignment = Alignment.Center
            ) {
                // The not-started icon leaves out the modifier the row passes in and keeps only
                // its 4 dp size; every other status chains that modifier after its size and
                // rotation.
                if (provisionStep.stepStatus == ProvisionStepStatusEnum.STEP_NOT_STARTED) {
                    PWSVGImage(modifier, provisionStep.provisionIconFile)
                } else {
                    PWSVGImage(modifier.then(it), provisionStep.provisionIconFile)
                }
            }
        }
    )
}

/**
 * Large percentage figure with a small % sign beside it and a caption below. Progress is shown as
 * given, without clamping, so 10 renders as "10" followed by "%".
 */
@Composable
@Preview
fun ProvisionPercent(
    modifier: Modifier = Modifier,
    progress: Int = 0,
) {
    Column(
        modifier = modifier, verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed 73 dp tall box whose width wraps to the number and the sign.
        ConstraintLayout(
            modifier = Modifier
                .wrapContentWidth()
                .height(height = 73.dp)
        ) {
            // Neither text has a vertical constraint, so both sit at the top of the box and the 12
            // sp sign lines up with the top of the 55 sp number rather than with its baseline.
            val (text1, text2) = createRefs()
            Text(
                text = progress.toString(),
                modifier = Modifier
                    .wrapContentHeight()
                    .constrainAs(text1) {
                        start.linkTo(anchor = parent.start)
                    },
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 55.sp,
                    fontWeight = FontWeight(weight = 400),
                )
            )
            Text(
                text = "%",
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(text2) {
                        // The sign's start is linked to the number's end, so the sign moves right
                        // as the digit count grows.
                        start.linkTo(anchor = text1.end)
                    },
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(weight = 500),
                    lineHeight = 17.sp,
                )
            )
        }
        // Caption spanning the full width below the number.
        PWText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.bluetooth_provisioning),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color666666To999999,
                fontSize = 14.sp,
                fontWeight = FontWeight(weight = 400),
            ),
        )
    }
}


/**
 * Preview of the percentage block at 10.
 */
@Composable
@Preview
fun ProvisionPercentPreview() {
    ProvisionPercent(progress = 10)
}

/**
 * Plays deviceProvisionImageResList as a frame animation by animating an integer index into the
 * list rather than the picture itself.
 */
@Composable
private fun DeviceProvisionAnimation(modifier: Modifier) {
    val imageResList = deviceProvisionImageResList
    val infiniteAnimation = rememberInfiniteTransition(label = "")
    // Remembered so the same 4000 ms linear spec is reused across recompositions.
    val animationSpec = remember {
        tween<Int>(4000, easing = LinearEasing)
    }
    // The index runs from 0 to the last index over 4000 ms and then jumps back to 0. The list must
    // hold at least one image, because index 0 is read even when the list is empty.
    val value by infiniteAnimation.animateValue(
        initialValue = 0,
        targetValue = imageResList.size - 1,
        typeConverter = Int.VectorConverter,
        animationSpec = infiniteRepeatable(animation = animationSpec, repeatMode = RepeatMode.Restart),
        label = ""
    )
    // FillBounds stretches each frame to the caller's modifier size, which is a 200 dp square
    // here.
    Image(
        painter = painterResource(id = imageResList[value]),
        contentDescription = "",
        modifier = modifier,
        contentScale = ContentScale.FillBounds
    )
}
