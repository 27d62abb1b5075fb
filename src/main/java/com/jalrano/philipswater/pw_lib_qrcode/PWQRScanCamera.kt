/*
 * Hosts a CameraX PreviewView and an image analyser, tying camera binding to a DisposableEffect
 * keyed on the lifecycle owner. Frames are analysed on one background thread and results hop to
 * the main executor. A delivered flag, created fresh each time the effect starts, lets onDismiss
 * see at most one value per effect.
 */
package com.jalrano.philipswater.pw_lib_qrcode

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import java.util.concurrent.Executors

/**
 * Camera preview (CameraX) whose frames go through [BarCodeAnalyser]: the first code read is handed
 * to onDismiss once; a failed scan hands on an empty text, while frames with no code in view keep
 * scanning. The camera is bound while the composable is shown. selectImage is the caller's album
 * entry, kept for the dialogs.
 */
@Composable
fun PWQRScanCamera(
    modifier: Modifier = Modifier,
    onDismiss: (String) -> Unit,
    selectImage: () -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the long-lived analyser call the latest onDismiss without
    // restarting the effect when the caller passes a new lambda.
    val onResult = rememberUpdatedState(onDismiss)
    // Remembered so that recompositions reuse one PreviewView; the same view goes to AndroidView
    // and to the preview's surface provider.
    val previewView = remember { PreviewView(context) }
    DisposableEffect(lifecycleOwner) {
        val mainExecutor = ContextCompat.getMainExecutor(context)
        val analysisExecutor = Executors.newSingleThreadExecutor()
        var delivered = false
        // The check-and-set of delivered runs only on the main executor, so two quick detections
        // from the analysis thread cannot both get through.
        val deliver = { text: String ->
            mainExecutor.execute {
                if (!delivered) {
                    delivered = true
                    onResult.value(text)
                }
            }
        }
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        analysis.setAnalyzer(analysisExecutor, BarCodeAnalyser(
            onBarcodeDetected = { barcodes -> deliver(barcodes.first().rawValue ?: "") },
            onBarcodeFailed = { reason -> if (reason == "exception") deliver("") }
        ))
        val preview = Preview.Builder().build()
        val providerFuture = ProcessCameraProvider.getInstance(context)
        providerFuture.addListener({
            preview.setSurfaceProvider(previewView.surfaceProvider)
            val provider = providerFuture.get()
            // unbindAll clears every use case bound through the process-wide camera provider, not
            // only those from this composable.
            provider.unbindAll()
            provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        }, mainExecutor)
        onDispose {
            if (providerFuture.isDone) {
                providerFuture.get().unbind(preview, analysis)
            }
            analysisExecutor.shutdown()
        }
    }
    AndroidView(factory = { previewView }, modifier = modifier)
}
