package com.belderix.mx_device_panel_mxbridge.dsbridge.util

/**
 * Helpers for the cup tags that the H5 panel reads over NFC.
 */
object NFCReadUtils {
    /** The tag id as upper-case hex, two digits a byte; empty for no id. */
    fun byteArrayToHexString(bytes: ByteArray?): String =
        bytes?.joinToString("") { String.format("%02X", it.toInt() and 0xFF) } ?: ""
}
