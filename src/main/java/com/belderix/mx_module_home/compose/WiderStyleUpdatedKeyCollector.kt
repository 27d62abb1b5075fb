/*
 * Applies shared device-property updates to one wide card. Each pair whose id matches the bound
 * device replaces the card's property state and, when present, its online and signal state.
 * HeatPump cards also switch their wave colour and timestamp.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.runtime.MutableState
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.bean.base.UpdatedKeyBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 宽屏风格设备卡片的实时属性收集器
 *
 * 每当有设备属性更新时，校验 deviceId 是否匹配当前绑定的设备：
 * - 匹配且属性非空：更新 updatedKey 状态、onlineStatus 及 signalStrengthIcon
 * - HeatPump 设备：按 runModeSet 刷新波动色（橙/蓝）并记录更新时间
 *
 * @param boundDevice 当前设备状态 Bean
 * @param updatedKey 实时属性可变状态
 * @param isOnline 在线状态可变状态
 * @param signalStrengthIcon 信号强度图标可变状态
 * @param waveColorUpdateTime 波动色更新时间可变状态（用于触发动画）
 */
internal class WiderStyleUpdatedKeyCollector(
    private val boundDevice: BoundedDeviceStatusBean,
    private val updatedKey: MutableState<UpdatedKeyBean>,
    private val isOnline: MutableState<Boolean>,
    private val signalStrengthIcon: MutableState<String>,
    private val waveColorUpdateTime: MutableState<Long>
) : FlowCollector<Pair<String?, UpdatedKeyBean?>> {

    override suspend fun emit(value: Pair<String?, UpdatedKeyBean?>) {
        // Pairs with a null or empty id, or with no bean, are dropped before any state is touched.
        if (value.first.isNullOrEmpty() || value.second == null) return

        if (boundDevice.device.deviceId == value.first) {
            val onlineStatus = value.second?.onlineStatus
            if (value.second != null) {
                updatedKey.value = value.second!!
            }

            onlineStatus?.let {
                isOnline.value = it
                // The icon is derived from updatedKey after it was replaced above, so it reflects
                // the incoming bean.
                signalStrengthIcon.value = updatedKey.value.getSignalStrengthIcon()
            }

            // The time changes only when the colour really flips. Example: "blue" plus runModeSet
            // "1" becomes "orange" and bumps the time; a second "1" does nothing, and other values
            // keep the colour.
            if (boundDevice.product.category == "HeatPump") {
                // runModeSet 为 "1" 时使用橙色波动色
                if (value.second?.runModeSet == "1" && boundDevice.waveColor != "orange") {
                    waveColorUpdateTime.value = System.currentTimeMillis()
                    // This writes to the shared device bean itself, not to Compose state.
                    boundDevice.waveColor = "orange"
                } else if (value.second?.runModeSet == "3" && boundDevice.waveColor != "blue") {
                    // runModeSet 为 "3" 时使用蓝色波动色
                    waveColorUpdateTime.value = System.currentTimeMillis()
                    boundDevice.waveColor = "blue"
                }
            }
        }
    }
}
