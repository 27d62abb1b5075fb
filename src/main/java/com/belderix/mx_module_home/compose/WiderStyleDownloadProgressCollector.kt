/*
 * Filters shared (product id, progress) pairs down to the bound device's product and writes the
 * matching progress into Compose state.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.runtime.MutableIntState
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 宽屏风格设备卡片的下载进度收集器
 *
 * @param boundDevice 当前设备状态 Bean，用于校验进度回调是否属于当前设备的产品
 * @param downloadProgress 下载进度可变状态
 */
internal class WiderStyleDownloadProgressCollector(
    private val boundDevice: BoundedDeviceStatusBean,
    private val downloadProgress: MutableIntState
) : FlowCollector<Pair<String, Int>> {

    override suspend fun emit(value: Pair<String, Int>) {
        // 若进度回调的产品 id 与当前绑定设备匹配，更新进度显示
        if (value.first.isNotEmpty() && boundDevice.product.id == value.first) {
            // Example: ("p1", 40) with product id "p1" sets 40; pairs for other products or with
            // an empty id are dropped, and the value is not range-checked.
            downloadProgress.intValue = value.second
        }
    }
}
