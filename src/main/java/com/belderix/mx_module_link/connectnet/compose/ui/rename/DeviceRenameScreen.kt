/*
 * Lets the user give a newly added device a custom name, and closes the hosting activity once
 * naming is done or skipped. DeviceRenameScreen connects two view models to DeviceRenameContent.
 * DeviceRenameContent keeps the typed name in a remembered state: DeviceRenameContentLayout's
 * input writes to it, and DeviceRenameBottomLayout's finish button reads it. Finishing with an
 * empty name takes the same path as the skip text; otherwise the trimmed name goes to both view
 * models. The activity closes when either view model reports a successful rename, or after
 * skipping has cleared the provisioning state.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.rename

import androidx.compose.runtime.Composable
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWDeviceRenameInput
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWHorizontalDivider
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWThemeButton
import com.jalrano.philipswater.pw_lib_basecompose.disableRippleClickable
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape10
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.adddevice.ZhiLongDeviceLinkVM
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch

/**
 * A composable lambda that emits nothing, for any slot that must be filled but should draw no UI.
 */
internal val DeviceRenameScreenEmptyContent: @Composable () -> Unit =
    { }


/**
 * Entry composable for the rename step: it starts loading product info once, watches both view
 * models' rename results, and hands a skip handler and a rename handler to DeviceRenameContent.
 * Each cast of context to AppCompatActivity requires the screen to sit directly in such an
 * activity, otherwise it throws ClassCastException.
 */
@Composable
fun DeviceRenameScreen(
    navigator: DestinationsNavigator,
    deviceLinkVM: DeviceLinkVM,
    zhiDeviceLinkVM: ZhiLongDeviceLinkVM
) {
    val context = LocalContext.current
    // Starts as false, so this state only closes the activity after the second view model actually
    // emits true.
    val setDeviceNameResultState = zhiDeviceLinkVM.setDeviceNameResult.collectAsState(false)

    // Keyed on Unit, so the product-info request and the collection below run once when the screen
    // enters composition and are cancelled when it leaves.
    LaunchedEffect(key1 = Unit) {
        deviceLinkVM.onGetProductInfo()
        // collect suspends for as long as the effect lives; a result whose code is 0 closes the
        // activity, and every other code is ignored.
        deviceLinkVM.setDeviceNameResult.collect {
            when (it.code) {
                0 -> {
                    (context as AppCompatActivity).finish()
                }

            }
        }
    }
    // Read during composition, so the activity is finished on the recomposition after this state
    // turns true.
    if (setDeviceNameResultState.value) {
        (context as AppCompatActivity).finish()
    }
    val scope = rememberCoroutineScope()
    // A null requester means no model text is shown and the input placeholder falls back to an
    // empty string.
    val mProductInfo =
        deviceLinkVM.mProvisionRequester.value?.provisionProduct
    // Only ever shown as the input's placeholder; it is never submitted as the device name.
    val modelForDisplay = mProductInfo?.modelForDisplay
    // The skip handler runs in a coroutine because emit suspends, while the rename handler runs
    // directly on the click.
    DeviceRenameContent(modelForDisplay, skipRenameDevice = {
        scope.launch {
            // The success signal goes out first, then both view models drop their provisioning
            // state, and finish comes last, so nothing in the handler runs after the activity is
            // closed.
            PWFlowUtils.mAddDeviceSuccess.emit(true)
            deviceLinkVM.clearProvisionAction()
            zhiDeviceLinkVM.clearProvisionData()
            (context as AppCompatActivity).finish()
        }
    }, renameDevice = {
        deviceLinkVM.modifyDeviceName(it.trim().toString())
        zhiDeviceLinkVM.modifyDeviceName(it.trim().toString())
    })
}

@Preview
@Composable
fun PreviewDeviceRenameBottomLayout() {
    DeviceRenameBottomLayout(modifier = Modifier.fillMaxWidth(), {}, {})
}

/**
 * Places the skip text at the start and the finish button at the end of one row; the finish button
 * calls renameDevice, and DeviceRenameContent's version of it decides between renaming and
 * skipping.
 */
@Composable
internal fun DeviceRenameBottomLayout(
    modifier: Modifier,
    skipRenameDevice: () -> Unit,
    renameDevice: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        PWText(
            modifier = Modifier.clickable {
                skipRenameDevice()
            },
            text = stringResource(id = R.string.skip_rename),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color666666To999999,
                fontSize = 17.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily,
                lineHeight = 23.8.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
        // The weighted spacer takes all free width, pushing the text and the button to opposite
        // edges whatever their sizes.
        Spacer(modifier = Modifier.weight(1f))
        PWThemeButton(
            modifier = Modifier.height(48.dp),
            btnText = stringResource(id = R.string.finish),
            onBtnClick = {
                renameDevice()
            }
        )
    }
}

/**
 * Holds the typed name and frames the page in the shared action-bar scaffold. deviceCategory is
 * only used as the input placeholder. renameDevice defaults to doing nothing, so a caller that
 * omits it turns a finish press with a non-empty name into a no-op.
 */
@Composable
fun DeviceRenameContent(
    deviceCategory: String?,
    skipRenameDevice: () -> Unit,
    renameDevice: (String) -> Unit = {}) {
    val snackbarHostState = remember { mutableStateOf(SnackbarHostState()) }
    // Starts empty; the input's change callback in DeviceRenameContentLayout is its only writer,
    // and the finish handler reads it at click time.
    val deviceName = remember { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current
    PWActionBarScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background)
            .disableRippleClickable {
                // A tap on the background dismisses the software keyboard; if no controller is
                // available the call is skipped.
                keyboardController?.hide()
            }
            .statusBarsPadding(),
        snackbarHostState = snackbarHostState.value,
        title = stringResource(id = R.string.adddevice),
        content = {
            DeviceRenameContentLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(top = 56.dp)
                    .padding(startEndPaddingValues17),
                deviceName,
                deviceCategory
            )
        },
        bottomBar = {
            DeviceRenameBottomLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(startEndPaddingValues17)
                    .padding(bottom = 20.dp),
                skipRenameDevice,
                renameDevice = {
                    // An empty name skips renaming
                    if (deviceName.value.isEmpty()){
                        skipRenameDevice()
                    }else{
                        // The untrimmed text is passed on; DeviceRenameScreen trims it before
                        // sending it to the view models.
                        renameDevice(deviceName.value)
                    }
                })
        }
    )

}

/**
 * Draws the title, a short divider, the label, the name input and a hint in a top-aligned,
 * centered column. deviceName is the caller's state, so edits made here are what the finish button
 * later submits.
 */
@Composable
fun DeviceRenameContentLayout(
    modifier: Modifier,
    deviceName: MutableState<String>,
    placeHolderText: String?
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        PWText(
            text = stringResource(R.string.device_alias_title),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 22.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily,
                lineHeight = 23.8.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
        Spacer(Modifier.height(40.dp))
        PWHorizontalDivider(Modifier.width(100.dp))
        Spacer(Modifier.height(40.dp))
        PWText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.device_alias_title),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 18.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily,
                lineHeight = 23.8.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
            alignment = Alignment.CenterStart
        )
        Spacer(Modifier.height(12.dp))
        // The input shows deviceName and reports each edit through the trailing lambda; a null
        // placeholder becomes an empty string.
        PWDeviceRenameInput(
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp)
                .clip(roundedCornerShape10)
                .background(MaterialTheme.colorScheme.onBackground, roundedCornerShape10),
            deviceName,
            placeHolderText ?: ""
        ) {
            // Without this write the caller's state would stay empty, and finishing would always
            // take the skip path.
            deviceName.value = it
        }
        Spacer(modifier = Modifier.height(12.dp))
        PWText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.device_alias_set_hint),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color999999To999999,
                fontSize = 13.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
            alignment = Alignment.CenterStart
        )
    }
}
