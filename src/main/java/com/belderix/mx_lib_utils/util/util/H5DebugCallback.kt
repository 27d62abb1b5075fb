/*
 * Receives the dialog's choice: normal mode, or debug with an entered URL.
 */
package com.belderix.mx_lib_utils.util.util

interface H5DebugCallback {
    fun normal()
    fun debug(url: String)
}
