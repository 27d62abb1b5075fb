package com.belderix.mx_module_account_system.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/** Images of the slider check, which come as Base64 text. */
object ImageUtil {
    fun base64ToBitmap(base64: String): Bitmap? = try {
        // Strips a data URI prefix such as "data:image/png;base64,". Text without one is decoded
        // whole. Bytes that are no image give null from decodeByteArray.
        val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }
}
