/*
 * Declares the callback that receives each flagged frame, tagged as first, middle or last data.
 */
package com.belderix.locklib.inface

interface ByteUtilCallBack {
    fun onResult(result: ByteArray, type: String)

    companion object {
        val FIRSTDATA = "firstdata"
        val MIDDLEDATA = "middledata"
        val LASTDATA = "lastdata"
    }
}
