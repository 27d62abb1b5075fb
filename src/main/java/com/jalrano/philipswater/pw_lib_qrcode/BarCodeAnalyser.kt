package com.jalrano.philipswater.pw_lib_qrcode

import android.annotation.SuppressLint
import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.TimeUnit

/**
 * Throttled analyzer: at most one ML Kit scan starts per second, and every frame it receives is
 * closed exactly once.
 */
@SuppressLint("UnsafeOptInUsageError")
class BarCodeAnalyser(
    private val onBarcodeDetected: (List<Barcode>) -> Unit,
    private val onBarcodeFailed: (String) -> Unit
) : ImageAnalysis.Analyzer {

    /**
     * Starts at 0, so the first frame always passes the one-second check.
     */
    private var lastScanTime: Long = 0

    override fun analyze(image: ImageProxy) {
        // Wall-clock time; if the clock moves backwards, diff goes negative and frames are dropped
        // until it catches up.
        val currentTimeStamp = System.currentTimeMillis()
        val diff = currentTimeStamp - lastScanTime
        // Frames under 1000 ms after the last accepted one are closed at once, so CameraX can
        // deliver new frames.
        if (diff >= TimeUnit.SECONDS.toMillis(1)) {
            // A null media image skips scanning but still updates lastScanTime; that frame is
            // closed at once.
            image.image?.let { imageToAnalyze ->
                //set options for which format to detect
                val options = BarcodeScannerOptions
                    .Builder()
                    .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                    .build()
                //get the scanner client for the options
                val barcodeScanner = BarcodeScanning.getClient(options)
                // Passes the frame rotation so ML Kit reads codes in upright orientation.
                val imageInput =
                    InputImage.
                    fromMediaImage(
                        imageToAnalyze,
                        image.imageInfo.rotationDegrees
                    )
                // Asynchronous; the ImageProxy stays open until the complete listener closes it.
                val result =
                    //pass the InputImage to the analyser
                    //returns a task
                    barcodeScanner.process(imageInput)

                //add event listeners for different states of the task
                result
                    .addOnSuccessListener(object : (List<Barcode>) -> Unit{

                        override fun invoke(barcodes: List<Barcode>) {
                            // An empty result counts as a failure, so onBarcodeFailed can be
                            // called about once per second while nothing is in view.
                            if (barcodes.isNotEmpty()){
                                //successful
                                onBarcodeDetected.invoke(barcodes)
                            }else{
                                onBarcodeFailed("no_info")
                                Log.d(TAG, "analyze: No barcode Scanned")

                            }
                        }

                    })
                    .addOnFailureListener {

                        //failed
                        onBarcodeFailed("exception")
                        // Callers only receive the code "exception"; the exception itself is only
                        // written to the log.
                        Log.d(TAG, "BarcodeAnalyser: Something went wrong $it")

                    }
                    .addOnCompleteListener {
                        //final handler
                        image.close()
                    }
            } ?: image.close()
            //update the last time stamp
            lastScanTime = currentTimeStamp
        } else {
            //throttle the analysis to avoid excess usage
            image.close()
        }
    }

    companion object {
        const val TAG = "BarCodeAnalyser"
    }
}
