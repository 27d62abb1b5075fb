/*
 * Round-trips a text through QRCodeUtils: it draws a 300 by 300 QR bitmap, its pixels are read out
 * as ARGB ints, and ZXing's QRCodeReader must decode them back to the same text.
 */
package com.jalrano.philipswater.pw_lib_qrcode

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The QR bitmap the app shows (device QR card) reads back as the text it was made from. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class QRCodeUtilsTest {
    @Test
    fun qrBitmapDecodesToItsText() {
        val bitmap = QRCodeUtils.generateQRCode("SN:ABC-123", 300, 300)!!
        assertEquals(300, bitmap.width)
        // Stride 300 puts one int per pixel, row after row, which is the layout RGBLuminanceSource
        // reads.
        val pixels = IntArray(300 * 300).also { bitmap.getPixels(it, 0, 300, 0, 0, 300, 300) }
        val result = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(300, 300, pixels))))
        assertEquals("SN:ABC-123", result.text)
    }
}
