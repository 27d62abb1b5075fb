/*
 * Encodes text into QR-code bitmaps, and reads barcodes from image files, publishing each scan
 * outcome to two shared flows. processImage loads the image on the IO dispatcher and passes it to
 * ML Kit. The task callbacks then launch coroutines in the caller's scope that emit one string to
 * barcodeInfoFlow and then barcodeBind.
 */
package com.jalrano.philipswater.pw_lib_qrcode

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

private const val TAG = "QRCodeUtils"

object QRCodeUtils {

    /**
     * Returns null instead of throwing when encoding fails for any exception, so callers must
     * handle a missing bitmap.
     */
    fun generateQRCode(qrText: String, width: Int, height: Int): Bitmap? {
        try {
            val barcodeEncoder = BarcodeEncoder()
            return barcodeEncoder.encodeBitmap(qrText, BarcodeFormat.QR_CODE, width, height)
        } catch (e: WriterException) {
            e.printStackTrace()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * These flows have no replay or buffer, so a value emitted while nothing collects is lost.
     */
    val barcodeInfoFlow = MutableSharedFlow<String>() //二维码信息
    val barcodeBind = MutableSharedFlow<String>() //二维码信息

    fun processImage(coroutineScope: CoroutineScope,context: Context, imageUri: Uri) {
        // Both strings are read before switching threads: failureStr covers zero or several
        // barcodes, and errorStr covers an ML Kit failure.
        val failureStr = context.resources.getString(R.string.no_scan_info)
        val errorStr = context.resources.getString(R.string.scan_error)
        coroutineScope.launch(Dispatchers.IO) {
            try {

                //创建InputImage
                val image: InputImage = InputImage.fromFilePath(context, imageUri)

                //得到识别器
                val scanner: BarcodeScanner = BarcodeScanning.getClient()

                //进行识别
                val result = scanner.process(image)
                    .addOnSuccessListener { barcodes ->

                        //拿到结果
                        if (barcodes?.size == 1) {
                            // Only a single barcode counts, so a photo holding two codes yields
                            // failureStr.
                            val rawValue = barcodes[0].rawValue.toString()
                            // emit suspends, so the callback starts a coroutine in the caller's
                            // scope to publish the value.
                            coroutineScope.launch {
                                barcodeInfoFlow.emit(rawValue)
                                barcodeBind.emit(rawValue)
                            }
                        } else {
                            coroutineScope.launch {
                                barcodeInfoFlow.emit(failureStr)
                                barcodeBind.emit(failureStr)
                            }
                        }
                    }
                    .addOnFailureListener { e ->
                        val barcode = e.printStackTrace()
                        Log.d(TAG, "processImage: addOnFailureListener: barcode = $barcode")
                        coroutineScope.launch {
                            barcodeInfoFlow.emit(errorStr)
                            barcodeBind.emit(errorStr)
                        }
                    }

            } catch (e: IOException) {
                // An unreadable file only prints the trace, and neither flow emits.
                e.printStackTrace()
            }
        }
    }
}
