/*
 * Builds and shows a new debug dialog on each call, wired to the given callback.
 */
package com.belderix.mx_lib_utils.util.util

import android.content.Context

object H5DebugTool {
    fun show(context: Context, callback: H5DebugCallback) {
        val dialog = H5DebugDialog(context, callback)
        dialog.show()
    }
}
