/*
 * Provides a log tag and a byte-array extension that writes two lowercase hex digits per byte.
 */
package com.pellerel.mylibra.utils.com.belderix.locklib.utils

object Utils {
    const val TAG = "ParseByteData"
}

/**
 * byte 数组转成 String 字符串，字节之间没有分隔符
 */
fun ByteArray.toHexString(): String {
    return joinToString("") {
        String.format("%02x", it)
    }
}
