package com.jalrano.philipswater.pw_lib_qrcode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory

/**
 * Camera preview that scans one QR code and hands its text to onDismiss. The camera runs while
 * the composable is shown. selectImage is the caller's album entry, kept for the dialogs.
 */
@Composable
fun PWQRScanCamera(
    modifier: Modifier = Modifier,
    onDismiss: (String) -> Unit,
    selectImage: () -> Unit
) {
    val context = LocalContext.current
    val onResult = rememberUpdatedState(onDismiss)
    val barcodeView = remember {
        BarcodeView(context).apply { decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE)) }
    }
    DisposableEffect(barcodeView) {
        barcodeView.decodeSingle { result -> onResult.value(result.text ?: "") }
        barcodeView.resume()
        onDispose { barcodeView.pause() }
    }
    AndroidView(factory = { barcodeView }, modifier = modifier)
}
