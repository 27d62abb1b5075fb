/*
 * Splits a payload into frames of at most 127 data bytes and hands each frame to a
 * ByteUtilCallBack synchronously, in payload order. Each frame comes from ByteUtil.byteMerger with
 * a one-byte flag ahead of the data. Payloads over 127 bytes give a 0x01 frame, then any 0x10
 * frames, then a 0x11 frame. Shorter payloads give one 0x00 frame, which is still tagged LASTDATA.
 */
package com.belderix.locklib.utils

import com.belderix.locklib.inface.ByteUtilCallBack

object BytesUtils {
    const val FLAG_FIRST: Byte = 0x01
    const val FLAG_MIDDLDE: Byte = 0x10
    const val FLAG_LAST: Byte = 0x11
    const val FLAG_SINGLE: Byte = 0x00

    fun StringToByte(mtusize: Int, jsons: ByteArray, callback: ByteUtilCallBack) {
        val firstflag = byteArrayOf(FLAG_FIRST)
        val middleflag = byteArrayOf(FLAG_MIDDLDE)
        val lastflag = byteArrayOf(FLAG_LAST)
        //jsons 按 127 字节分包，每包前加一个标志字节
        if (jsons.size > 127) {
            val startthis: Int
            // Rounding the division up counts the final chunk, full or not.
            startthis = (jsons.size + 126) / 127
            // Example: 300 bytes gives startthis 3, so the frames carry bytes 0–126, 127–253 and
            // the final 46 bytes 254–299; exactly 127 bytes goes to the single-frame branch
            // instead.
            for (i in 1..startthis) {
                val changes = ByteArray(127)
                // The payload exceeds 127 bytes, so startthis is at least 2, the first frame is
                // always full and it never coincides with the last.
                if (i == 1) {
                    System.arraycopy(jsons, 0, changes, 0, 127)
                    val sendByte = ByteUtil.byteMerger(firstflag, changes)
                    callback.onResult(sendByte, ByteUtilCallBack.FIRSTDATA)
                } else if (i == startthis) {
                    // The last frame is sized to the remainder, 1 to 127 bytes, so no zero padding
                    // from a 127-byte buffer is sent; a 254-byte payload gives a full 127-byte
                    // last frame.
                    val ex = ByteArray(jsons.size - (i - 1) * 127)
                    System.arraycopy(jsons, (i - 1) * 127, ex, 0, jsons.size - (i - 1) * 127)
                    val sendByte = ByteUtil.byteMerger(lastflag, ex)
                    callback.onResult(sendByte, ByteUtilCallBack.LASTDATA)
                } else {
                    System.arraycopy(jsons, (i - 1) * 127, changes, 0, 127)
                    val sendByte = ByteUtil.byteMerger(middleflag, changes)
                    callback.onResult(sendByte, ByteUtilCallBack.MIDDLEDATA)
                }
            }
        } else {
            val financemessage = ByteUtil.byteMerger(byteArrayOf(FLAG_SINGLE), jsons)
            callback.onResult(financemessage, ByteUtilCallBack.LASTDATA)
        }
    }
    /**
     * 将两个byte数组合并为一个byte数组
     * @param first
     * @param second
     */
    fun byteMerger(first: ByteArray, second: ByteArray): ByteArray? {
        // This always returns a new array with first at the start and second after it.
        val merged = ByteArray(first.size + second.size)
        System.arraycopy(first, 0, merged, 0, first.size)
        System.arraycopy(second, 0, merged, first.size, second.size)

        return merged
    }
}
