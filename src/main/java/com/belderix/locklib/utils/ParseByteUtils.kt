package com.belderix.locklib.utils

/**
 * Holds only the log tag used by parseByteData.
 */
object ParseByteUtils {


    const val TAG = "ParseByteData"


}
