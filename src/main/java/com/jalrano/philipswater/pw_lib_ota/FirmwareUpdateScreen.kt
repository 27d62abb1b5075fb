/*
 * Renders a firmware update screen in Jetpack Compose whose content is driven entirely by a
 * FirmwareUpdateEvent passed in by the caller. FirmwareUpdateScreen wraps the page in an
 * action-bar scaffold, puts OtaFirmwareVersionLayout in the body and picks a bottom bar from the
 * event type. OtaFirmwareVersionLayout derives a title and description from the event and shows
 * either a looping frame animation or a fixed image. OtaBottomLayout shows a hint and, optionally,
 * a full-width button. The screen keeps no update progress of its own; the caller redraws it with
 * a new event.
 */
package com.jalrano.philipswater.pw_lib_ota

import android.util.Log
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.OTAUpgradeImageResList
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWThemeButton
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.belderix.mx_lib_base.mockdata.deviceOtaInfoBeanA

/**
 * Tag for the debug log that prints the chosen version title.
 */
private const val TAG = "FirmwareUpdateScreen"
/**
 * Back presses and button clicks are only forwarded. The version argument is read only when the
 * event is UpToDated.
 */
@Composable
fun FirmwareUpdateScreen(version: String?, updateEvent: FirmwareUpdateEvent, onBackClick: () -> Unit, onBtnClick: (FirmwareUpdateEvent) -> Unit) {
    // Remembered so the same host state is kept across recompositions and handed to the scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    PWActionBarScaffold(
        title = stringResource(R.string.device_ota_confirm),
        snackbarHostState = snackbarHostState,
        onBack = { onBackClick() },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background), horizontalAlignment = Alignment.CenterHorizontally
            ) {
                OtaFirmwareVersionLayout(version, updateEvent)
            }
        },
        bottomBar = {
            when (updateEvent) {
                is FirmwareUpdateEvent.UpdateFail,
                is FirmwareUpdateEvent.NewVersion,
                is FirmwareUpdateEvent.Updating,
                -> {
                    // Only UpdateFail, NewVersion and Updating get a bottom bar; every other event
                    // leaves it empty. UpdateFail labels the button as a retry, and Updating hides
                    // the button so only the hint shows. The click passes the current event back,
                    // so the caller can tell a first attempt from a retry.
                    OtaBottomLayout(
                        btnText = if (updateEvent is FirmwareUpdateEvent.UpdateFail) stringResource(R.string.firmware_update_again) else stringResource(R.string.update_immediately),
                        updateHintText = stringResource(R.string.firmware_update_hint),
                        onBtnClick = {
                            onBtnClick(updateEvent)
                        },
                        showButton = updateEvent !is FirmwareUpdateEvent.Updating
                    )
                }

                else -> {
                    //nothing
                }
            }
        }
    )
}
@Preview
@Composable
fun FirmwareUpdateScreenPreview() {
    // Uses mock OTA data; for NewVersion the title comes from the bean, so the empty version
    // string is not shown.
    FirmwareUpdateScreen("", FirmwareUpdateEvent.NewVersion(deviceOtaInfoBeanA), {}, {})
}
/**
 * With showButton false, the hint and the 30 dp bottom gap stay, but the 18 dp spacer and the
 * button are dropped together.
 */
@Composable
fun OtaBottomLayout(btnText: String, updateHintText: String, onBtnClick: () -> Unit, showButton: Boolean = true) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 30.dp, end = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PWText(
            modifier = Modifier, text = updateHintText,
            style = TextStyle(color = MaterialTheme.pwAppColors.color666666To999999),
        )
        if (showButton) {
            Spacer(Modifier.height(18.dp))
            PWThemeButton(modifier = Modifier.fillMaxWidth(), btnText = btnText, onBtnClick = onBtnClick)
        }
        Spacer(Modifier.height(30.dp))
    }
}
@Preview
@Composable
fun OtaBottomLayoutPreview() {
    OtaBottomLayout(btnText = "", updateHintText = stringResource(R.string.firmware_update_hint), {})
}
@Composable
fun OtaFirmwareVersionLayout(version: String?, firmwareUpdate: FirmwareUpdateEvent) {
    // For NewVersion, the title is the localized prefix, a space, then the firmware version from
    // the OTA bean. Every other event except UpToDated supplies its own title resource.
    val versionTitle = when (firmwareUpdate) {
        is FirmwareUpdateEvent.NewVersion -> stringResource(R.string.version_title) + " " + firmwareUpdate.otaInfoBean.firmware?.version
        is FirmwareUpdateEvent.UpToDated ->
            stringResource(R.string.version_title) + if (version == "null") "($version)" else version

        else -> {
            stringResource(firmwareUpdate.versionTitle)
        }
    }
    Log.d(TAG, "OtaFirmwareVersionLayout: versionTitle = $versionTitle")
    // Every event supplies a description resource, and drawableRes for the fixed image, so no
    // fallback text is needed here.
    val versionDesc = stringResource(firmwareUpdate.versionDesc)
    val mImageList = OTAUpgradeImageResList
    // Remembered so the 2500 ms linear spec is not rebuilt on each recomposition.
    val animationSpec = remember { tween<Int>(2500, easing = LinearEasing) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 30.dp, end = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(80.dp))
        // Set up for every event; only Updating and Checking read imgIndex.
        val infiniteTransition = rememberInfiniteTransition("")
        // Animates a frame index from 0 to the last index of the image list, then restarts. With 6
        // images, the index climbs 0 to 5 over 2.5 s and jumps back to 0. The list must not be
        // empty, or the upper bound is -1.
        val imgIndex by infiniteTransition.animateValue(
            0,
            mImageList.size - 1,
            Int.VectorConverter, infiniteRepeatable(animationSpec, RepeatMode.Restart), ""
        )
        // Updating and Checking cycle through the animation frames; all other events show their
        // own fixed drawable.
        if (firmwareUpdate is FirmwareUpdateEvent.Updating || firmwareUpdate is FirmwareUpdateEvent.Checking) {
            Image(painterResource(id = mImageList[imgIndex]), "", modifier = Modifier.size(300.dp))
        } else {
            Image(painterResource(id = firmwareUpdate.drawableRes), "", modifier = Modifier.size(300.dp))
        }
        Spacer(Modifier.height(15.dp))
        PWText(
            modifier = Modifier, text = versionTitle,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 20.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily
            )
        );
        Spacer(Modifier.height(4.dp))
        PWText(
            modifier = Modifier,
            text = versionDesc,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color666666To999999,
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily
            )
        )
    }
}
