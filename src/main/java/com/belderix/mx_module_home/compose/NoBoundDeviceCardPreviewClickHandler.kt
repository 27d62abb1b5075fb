/*
 * No-argument click callback for a preview card that writes one debug log line tagged
 * BoundDeviceCard.
 */
package com.belderix.mx_module_home.compose

import android.util.Log

// 预览用，点击时仅打印日志
object NoBoundDeviceCardPreviewClickHandler : () -> Unit {
    override fun invoke() {
        Log.d("BoundDeviceCard", "PreviewNoBoundDeviceCard: no bound device item card click")
    }
}
