/*
 * Timeout values: the same connect, read and write limits, and a longer file-download limit.
 */
package com.belderix.mx_lib_http

object PhilipsWaterConstant {
    const val HTTP_CONNECT_TIMEOUT = 30L
    const val HTTP_READ_TIMEOUT = 30L
    const val HTTP_WRITE_TIMEOUT = 30L

    const val FILE_DOWNLOAD_TIMEOUT = 180L
}
