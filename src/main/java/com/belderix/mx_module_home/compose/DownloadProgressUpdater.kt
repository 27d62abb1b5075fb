/*
 * Suspends while it collects HomeUtils.updateKeyDownloadFlow, passing each (id, progress) pair to
 * DownloadProgressCollector. It returns when the flow completes or the calling coroutine is
 * cancelled.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.runtime.MutableIntState
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_module_home.utils.HomeUtils

internal suspend fun updateDownloadProgress(
    boundDevice: BoundedDeviceStatusBean,
    downloadProgress: MutableIntState,
) {
    HomeUtils.updateKeyDownloadFlow.collect(
        DownloadProgressCollector(boundDevice, downloadProgress)
    )
}
