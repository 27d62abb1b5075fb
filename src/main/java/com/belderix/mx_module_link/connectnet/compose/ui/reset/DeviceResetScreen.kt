/*
 * Shows how to reset a device before provisioning, lets the user cycle through the product's
 * provisioning methods, and then moves on to Wi-Fi entry. DeviceResetScreen observes the requester
 * from DeviceLinkVM and supplies the navigation callbacks. DeviceResetScreenContent turns the
 * selected index into three things: the config docs and label that DeviceResetLayout shows, and
 * whether the next-step bar is visible. These derived values are remembered against
 * provisionTypeNumber, so they are recomputed only when the action-bar switch changes that index.
 * Pressing next step stores the chosen provision type in the requester before navigating.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.reset

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWBtSwitchActionBar
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWThemeButton
import com.jalrano.philipswater.pw_lib_basecompose.color_FFFF8C00
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues20
import com.belderix.mx_lib_base.bean.base.ProductConfigDocs
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.bean.DeviceProvisionRequester
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.ProductListScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.WiFiInfoInputScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Item content lambdas for a LazyColumn; each emits one spacer of the fixed height in its name.
 */
internal val DeviceResetScreenItemSpacer40Dp: @Composable LazyItemScope.() -> Unit =
    { Spacer(Modifier.height(40.dp)) }

internal val DeviceResetScreenItemSpacer18Dp: @Composable LazyItemScope.() -> Unit =
    { Spacer(Modifier.height(18.dp)) }

internal val DeviceResetScreenItemSpacer31Dp: @Composable LazyItemScope.() -> Unit =
    { Spacer(Modifier.height(31.dp)) }


/**
 * Log tag for DeviceResetScreen's debug output.
 */
private const val TAG = "DeviceResetScreen"

/**
 * Navigation destination for the reset step. Back pops the stack and falls back to the product
 * list when there is nothing to pop; next always opens the Wi-Fi input screen.
 */
@Destination
@Composable
fun DeviceResetScreen(
    deviceNavigator: DestinationsNavigator,
    deviceLinkVM: DeviceLinkVM
) {
    // Observes the view model's LiveData, using a fresh DeviceProvisionRequester until a value
    // arrives, so the content below only appears once a requester with a product is present.
    val deviceProvisionRequester =
        deviceLinkVM.mProvisionRequester.observeAsState(initial = DeviceProvisionRequester())
    // Runs on every recomposition of this screen, not only when the requester changes.
    Log.d(TAG, "DeviceResetScreen: provisionRequester = ${deviceProvisionRequester.value}")
    deviceProvisionRequester.value.let {
        fun onBackClick() {
            // navigateUp returns false when there is no previous entry, e.g. when this screen was
            // the first destination, and only then is the product list opened.
            if (!deviceNavigator.navigateUp()) {
                deviceNavigator.navigate(ProductListScreenDestination)
            }
        }
        fun onNextStepClick() {
            deviceNavigator.navigate(WiFiInfoInputScreenDestination)
        }
        DeviceResetScreenContent(
            deviceProvisionRequester = it,
            onBackClick = { onBackClick() },
            onNextStepClick = { onNextStepClick() }
        )
    }
}

@Composable
private fun DeviceResetScreenContent(
    deviceProvisionRequester: DeviceProvisionRequester,
    onBackClick: () -> Unit,
    onNextStepClick: () -> Unit
) {
    // Remembered so the same snackbar host survives recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // Everything below, including the scaffold, is drawn only when the requester has a product;
    // without one the screen stays empty.
    deviceProvisionRequester.provisionProduct?.let {
        // Remembered without keys, so it keeps its value across product changes; the rightText
        // block below may overwrite it with bluetooth or wifi.
        var provisionType by remember { mutableStateOf(it.defaultProvisionType) }
        // Index into the product's config lists, advanced by the action bar's switch.
        var provisionTypeNumber by remember { mutableStateOf(0) }

        // Starts hidden; the rightText calculation in the same composition switches it on, then
        // off again for unbind and reset entries.
        var bottomBarVisible by remember { mutableStateOf(value = false) }

        val configDocs: MutableState<ProductConfigDocs?>
        val rightText: MutableState<String>

        // With two or more config names, the docs come from listConfigType at the current index,
        // or are null when the index is past its end. With fewer names, they depend on
        // provisionType alone. Only provisionTypeNumber is a key, so a later change of
        // provisionType does not refresh this value. The !! throws if the product has no
        // listConfigName.
        configDocs = remember(provisionTypeNumber) {
            mutableStateOf(
                if (it.listConfigName?.size!! >= 2) {
                    val listConfigType = it.listConfigType
                    if (listConfigType != null && provisionTypeNumber < listConfigType.size) {
                        listConfigType[provisionTypeNumber]
                    } else {
                        null
                    }
                } else {
                    if (provisionType == "bluetooth") {
                        it.comboConfig
                    } else {
                        it.wifiConfig
                    }
                }
            )
        }

        // Resolved here because stringResource is composable, and remember's calculation does not
        // allow composable calls.
        val blutoothProvision = stringResource(id = R.string.blutooth_provision)
        val provisionWifi = stringResource(id = R.string.provision_wifi)
        val provisionUnbind = stringResource(id = R.string.provision_unbind)
        val provisionReset = stringResource(id = R.string.provision_reset)

        // Besides choosing the label, this block sets bottomBarVisible and, for multi-config
        // products, provisionType, so the next-step bar and the saved type follow the selected
        // entry. Example: type "C" gives the bluetooth label, provisionType bluetooth and a
        // visible bar; "reset" gives the reset label and hides the bar. listConfigName and
        // listConfigType are read at the same index, so their entries must line up one to one.
        rightText = remember(provisionTypeNumber) {
            bottomBarVisible = true
            mutableStateOf(
                if (it.listConfigName?.size!! >= 2) {
                    when (it.listConfigName!![provisionTypeNumber].type) {
                        "C", "D" -> {
                            provisionType = "bluetooth"
                            blutoothProvision
                        }

                        "unbind" -> {
                            bottomBarVisible = false
                            provisionUnbind
                        }

                        "reset" -> {
                            bottomBarVisible = false
                            provisionReset
                        }
                        else -> {
                            provisionType = "wifi"
                            provisionWifi
                        }
                    }
                } else {
                    // Single-config products keep their current type and only pick the matching
                    // label.
                    if (provisionType == "bluetooth") {
                        blutoothProvision
                    } else {
                        provisionWifi
                    }
                }
            )
        }
        PWActionBarScaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background)
                .statusBarsPadding(),
            snackbarHostState = snackbarHostState,
            title = stringResource(id = R.string.adddevice),
            actionBar = {
                PWBtSwitchActionBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .background(color = MaterialTheme.colorScheme.background)
                        .padding(startEndPaddingValues17),
                    middleText = stringResource(id = R.string.adddevice),
                    state = rightText,
                    style = TextStyle(
                        fontSize = 16.sp,
                        color = color_FFFF8C00,
                        fontWeight = FontWeight(400),
                        fontFamily = PWFontFamily
                    ),
                    showSwitch = deviceProvisionRequester.provisionProduct?.isCanSwitchType == true,
                    onLeftBtnClick = { onBackClick() },
                    onRightBtnClick = {
                        // Cycle to the next provision type, wrapping around at the end of the list
                        if (deviceProvisionRequester.provisionProduct?.isCanSwitchType == true) {
                            // Example with three entries in listConfigType: the index goes 0, 1,
                            // 2, then 3 exceeds the last index 2 and wraps to 0. Each change
                            // recomputes configDocs and rightText through their remember keys. The
                            // !! throws if listConfigType is null.
                            provisionTypeNumber++
                            if (provisionTypeNumber > deviceProvisionRequester.provisionProduct?.listConfigType?.size!! - 1) {
                                provisionTypeNumber = 0
                            }
                        }
                    },
                )
            },
            bottomBar = {
                if (bottomBarVisible) {
                    DeviceResetNextStep(onNextStepClick = {
                        if (provisionType != null) {
                            // provisionType is a delegated state property, so Kotlin cannot
                            // smart-cast it after the null check, hence the !!. The choice is
                            // written into the requester held by DeviceLinkVM's LiveData before
                            // navigation.
                            deviceProvisionRequester.selectedProvisionType = provisionType!!
                        }
                        Log.e("devlog", "DeviceResetNextStep navigateToNext - $provisionType")
                        onNextStepClick()
                    })
                }
            },
            content = {
                if (deviceProvisionRequester.provisionProduct != null) {
                    DeviceResetLayout(
                        configText = rightText,
                        configDocs = configDocs
                    )
                }
            },
        )
    }
}

/**
 * Bottom bar: an indicator hint with an icon above the next-step button, followed by fixed
 * spacing.
 */
@Composable
private fun DeviceResetNextStep(onNextStepClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //绑定提示
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PWSVGImage(
                modifier = Modifier.size(16.dp),
                svgFileName = "icon_device_indicator_hint.svg"
            )
            Spacer(modifier = Modifier.width(10.dp))
            PWText(
                text = stringResource(id = R.string.device_wifi_indicator),
                style = TextStyle(
                    fontSize = 15.sp,
                    color = MaterialTheme.pwAppColors.color666666To999999,
                    fontWeight = FontWeight(400)
                ),
                alignment = Alignment.Center,
            )
        }
        Spacer(modifier = Modifier.height(17.dp))
        // Full width minus 25dp on each side; the click only forwards to onNextStepClick.
        PWThemeButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 25.dp, end = 25.dp),
            btnText = stringResource(id = R.string.nextstep),
            onBtnClick = { onNextStepClick.invoke() }
        )
        Spacer(modifier = Modifier.height(26.dp))
    }
}

/**
 * Scrollable reset instructions: an image, the current label and a description, all read from the
 * states passed in, so a switch in the caller updates them without new parameters.
 */
@Composable
private fun DeviceResetLayout(
    configText: MutableState<String>,
    configDocs: MutableState<ProductConfigDocs?>
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background) ,
        contentPadding = startEndPaddingValues20,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Spacer(modifier = Modifier.height(28.dp))
        }
        item {
            // The URL is read from configDocs through a lambda; with no docs it is an empty
            // string.
            PWAsyncImage(
                modifier = Modifier
                    .width(250.dp)
                    .height(250.dp),
                loadImageUrl = {
                    configDocs.value?.resetImage ?: ""
                }
            )
        }
        item {
            Spacer(modifier = Modifier.height(30.dp))
        }
        item {
            PWText(
                text = configText.value,
                modifier = Modifier.fillMaxWidth(),
                alignment = Alignment.Center,
                style = TextStyle(
                    fontWeight = FontWeight.Medium,
                    fontSize = 22.sp,
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF
                )
            )
        }
        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
        item {
            // maxLines is unbounded so a long description is never cut; when the docs or the intro
            // are null, the text is empty.
            PWText(
                text = configDocs.value?.provisionIntro?.getDisplayProvisionDesc() ?: "",
                modifier = Modifier.fillMaxWidth(),
                maxLines = Int.MAX_VALUE,
                textAlign = TextAlign.Start,
                alignment = Alignment.Center,
                style = TextStyle(
                    fontWeight = FontWeight(400),
                    fontSize = 16.sp,
                    color = MaterialTheme.pwAppColors.color333333ToCCCCCC
                )
            )
        }
    }
}

/**
 * Preview with an empty label and null docs, so both text items are blank and the image gets an
 * empty URL.
 */
@Preview
@Composable
private fun DeviceResetLayoutPreview() {
    DeviceResetLayout(
        configText = remember { mutableStateOf("") },
        configDocs = remember {
            mutableStateOf(
                null
            )
        }
    )
}

/**
 * Preview with a default requester; the scaffold appears only if that default carries a product.
 */
@Preview
@Composable
private fun DeviceResetScreenContentPreview() {
    DeviceResetScreenContent(
        deviceProvisionRequester = DeviceProvisionRequester(),
        onBackClick = {},
        onNextStepClick = {})
}
