/*
 * Shows a device QR code on a themed background, either for sharing a device or for showing its
 * serial number. DeviceQRCodeShowScreen collects the QR bitmap, serial number and bound device
 * from the shared view model. On first composition it starts one load, chosen by type. It then
 * turns type into a page key and passes everything to the stateless DeviceQRCodeShowContent. That
 * composable picks its texts from the page key and stacks a background image, a transparent action
 * bar and a centered QR card. Back presses call navigateUp.
 */
package com.belderix.mx_module_device_details.ui.compose

import android.graphics.Bitmap
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWAppTheme
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWQRCode
import com.jalrano.philipswater.pw_lib_basecompose.PWTransparentActionBar
import com.jalrano.philipswater.pw_lib_basecompose.startEndPadding16
import com.belderix.mx_module_device_details.R
import com.belderix.mx_module_device_details.ui.DeviceDetailViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

private const val TAG = "DeviceQRCodeShowScreen"

/**
 * Holds no state of its own apart from the snackbar host. Only the page value "sn_page" selects
 * serial-number texts; any other value, including null, selects the share texts.
 */
@Composable
fun DeviceQRCodeShowContent(
    page:String?="deviceid_page",
    deviceSN:String?="",
    qrcodeBitmap: Bitmap?,
    onBackClick: () -> Unit
) {

    val snackbarHostState = remember { SnackbarHostState() }

    // For example, page "sn_page" with deviceSN "A1" gives the title "SN", the first line "A1" and
    // the after-sales hint. Page "deviceid_page" gives the share title, the expiry notice and the
    // join hint.
    val pageTitle = if(page=="sn_page") "SN"
    else stringResource(R.string.share_device)

    // A null serial number becomes an empty first line.
    val qrCodeFirstTitle = if(page == "sn_page") deviceSN ?: ""
    else stringResource(R.string.qr_code_invalidate_time)

    val qrCodeSecondTitle = if(page == "sn_page") stringResource(R.string.show_qrcode_to_after_sales_service)
    else stringResource(R.string.qr_code_for_join)

    // The scaffold receives the title and back callback, and the content also draws its own
    // transparent action bar with the same title and callback.
    PWActionBarScaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHostState = snackbarHostState,
        title = pageTitle,
        onBack = onBackClick,
        content = {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment= Alignment.Center) {

                val res = PWAppTheme.themeImage.qrCodeBackgroundRes

                // The lambda returns the theme's background resource. zIndex 0.3 keeps this image
                // beneath both 0.8 layers.
                PWAsyncImage(loadImageUrl = { res }, modifier = Modifier
                    .fillMaxSize()
                    .zIndex(0.3F), scale = ContentScale.FillBounds)

                    // statusBarsPadding moves the action bar below the system status bar, and the
                    // column keeps it at the top.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Transparent)
                            .statusBarsPadding()
                            .zIndex(0.8F),
                        verticalArrangement= Arrangement.Top,
                        horizontalAlignment= Alignment.Start,
                    )
                    {

                        // The bar is 44dp tall with an empty right text and an empty trailing
                        // content lambda.
                        PWTransparentActionBar(modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .background(Color.Transparent)
                            .padding(startEndPadding16), onLeftBtnClick = onBackClick, middleText = pageTitle, rightText = "")
                        {
                        }

                    }

                // This box fills the screen separately from the column, so the QR card is centered
                // on the whole screen rather than placed below the bar.
                Box(modifier = Modifier.fillMaxSize().zIndex(0.8F), contentAlignment= Alignment.Center)
                {
                    PWQRCode(modifier = Modifier,qrCodeFirstTitle = qrCodeFirstTitle, qrCodeSecondTitle = qrCodeSecondTitle, bitmap = qrcodeBitmap)
                }
            }
        }
    )
}

/**
 * Uses the default page "deviceid_page" and a null bitmap, so it previews the share texts without
 * an image.
 */
@Composable
@Preview
fun DeviceQRCodeShowContentPreview() {

    DeviceQRCodeShowContent(qrcodeBitmap = null,deviceSN = "", onBackClick = {})

}

@Destination
@Composable
fun DeviceQRCodeShowScreen(
    navigator: DestinationsNavigator,
    activity : AppCompatActivity,
    type:String,
    deviceDetailViewModel: DeviceDetailViewModel
) {
    // Each state starts at its initial value (null or "") until its flow emits. boundDevice is
    // read only for logging.
    val boundDevice by deviceDetailViewModel.mBoundedDevice.collectAsState(null)
    val qrcodeBitmap by deviceDetailViewModel.mQrCodeBitmap.collectAsState(null)
    val deviceSN by deviceDetailViewModel.mDeviceSN.collectAsState("")

    //page:sn_page,deviceid_page
    Log.d(TAG, "DeviceQRCodeShowScreen: type= $type" )

    // Keyed on Unit, so this runs once per entry into composition and logs whatever boundDevice
    // holds at that moment. Type "share" requests a bind code for mDeviceID; every other type,
    // including "SN", requests the serial-number QR code.
    LaunchedEffect(key1 = Unit, block = {
        Log.d(TAG, "DeviceQRCodeShowScreen: device id = ${boundDevice?.device?.deviceId}" )

        if(type== "share")
            deviceDetailViewModel.getDeviceSharedBindCode(deviceDetailViewModel.mDeviceID.value.toString())
        else deviceDetailViewModel.getDeviceSNQRCode()
    })

    var page:String= "deviceid_page"
    // Only "SN" maps to "sn_page"; every other type keeps "deviceid_page".
    if (type=="SN")
    {
        page = "sn_page"
    }

    //显示二维码
    DeviceQRCodeShowContent(page = page, deviceSN = deviceSN, qrcodeBitmap = qrcodeBitmap, onBackClick = {navigator.navigateUp()})


}
