package com.pellerel.mylibra.utils

import android.util.Log

/**
 * Debug log of the BLE libraries, under one tag.
 */
object LogUtils {
    private const val TAG = "mylibra"

    fun debugInfo(message: String) {
        // All messages share the tag "mylibra", so one logcat filter shows them.
        Log.d(TAG, message)
    }
}
