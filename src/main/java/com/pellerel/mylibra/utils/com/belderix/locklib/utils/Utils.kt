package com.pellerel.mylibra.utils.com.belderix.locklib.utils

/**
 * Holds only the log tag for this package.
 */
object Utils {
    const val TAG = "ParseByteData"
}
