/*
 * Flow collector that writes download progress into a Compose int state. Only events whose id
 * matches the bound device's product id are applied.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.runtime.MutableIntState
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UnsafeOptInUsageError")
internal class DownloadProgressCollector(
    private val boundDevice: BoundedDeviceStatusBean,
    private val downloadProgress: MutableIntState
) : FlowCollector<Pair<String, Int>> {

    override suspend fun emit(value: Pair<String, Int>) {
        // An empty id is rejected even when product.id is also empty. For example, ("p1", 40) sets
        // the progress to 40 only if product.id is "p1".
        if (value.first.isNotEmpty() && (boundDevice.product.id == value.first)) {
            downloadProgress.intValue = value.second
        }
    }

}
