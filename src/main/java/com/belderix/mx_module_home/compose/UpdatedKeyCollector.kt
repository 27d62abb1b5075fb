/*
 * Flow collector that applies key updates for one bound device to Compose states. An event counts
 * only when its id equals the device's deviceId and its bean is not null. Such an event replaces
 * the stored bean. When the bean carries an online status, the collector also refreshes isOnline
 * and the signal icon. For run mode "1" or "3", it records the current time and sets the device's
 * wave color.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.runtime.MutableState
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.bean.base.UpdatedKeyBean
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UnsafeOptInUsageError")
internal class UpdatedKeyCollector(
    private val boundDevice: BoundedDeviceStatusBean,
    private val updatedKey: MutableState<UpdatedKeyBean>,
    private val isOnline: MutableState<Boolean>,
    private val signalStrengthIcon: MutableState<String>,
    private val waveColorUpdateTime: MutableState<Long>
) : FlowCollector<Pair<String?, UpdatedKeyBean?>> {

    override suspend fun emit(value: Pair<String?, UpdatedKeyBean?>) {
        if (value.first.isNullOrEmpty() || value.second == null) return
        if (boundDevice.device.deviceId == value.first) {
            val bean = value.second
            val onlineStatus = bean?.onlineStatus
            bean?.let { updatedKey.value = it }
            if (onlineStatus != null) {
                isOnline.value = onlineStatus
                // This reads updatedKey after the assignment above, so the icon comes from the new
                // bean.
                signalStrengthIcon.value = updatedKey.value.getSignalStrengthIcon()
            }
            // Any other run mode, including null, leaves the wave color and the timestamp
            // unchanged.
            when (bean?.runModeSet) {
                "1" -> {
                    waveColorUpdateTime.value = System.currentTimeMillis()
                    boundDevice.waveColor = "orange"
                }

                "3" -> {
                    waveColorUpdateTime.value = System.currentTimeMillis()
                    boundDevice.waveColor = "blue"
                }
            }
        }
    }

}
