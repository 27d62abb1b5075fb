/*
 * Feeds download-progress events from a shared flow into one card's progress state by handing each
 * event to a collector bound to that card's device.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.runtime.MutableIntState
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_module_home.utils.HomeUtils

/**
 * 监听下载进度的协程
 *
 * 挂起收集 [HomeUtils.updateKeyDownloadFlow]，交给 [WiderStyleDownloadProgressCollector] 处理
 *
 * @param boundDevice 当前设备状态 Bean，用于校验进度回调是否属于当前设备
 * @param downloadProgress 下载进度可变状态，由内部写入
 */
internal suspend fun collectWiderStyleDownloadProgress(
    boundDevice: BoundedDeviceStatusBean,
    downloadProgress: MutableIntState
) {
    // collect returns only when the flow completes or the calling coroutine is cancelled, so this
    // must run in its own effect scope.
    HomeUtils.updateKeyDownloadFlow.collect(
        WiderStyleDownloadProgressCollector(
            boundDevice = boundDevice,
            downloadProgress = downloadProgress
        )
    )
}
