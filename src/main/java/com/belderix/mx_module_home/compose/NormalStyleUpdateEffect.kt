package com.belderix.mx_module_home.compose

import androidx.compose.runtime.MutableState
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.bean.base.UpdatedKeyBean
import com.belderix.mx_module_home.utils.HomeUtils

/**
 * 普通风格设备卡片的初始状态同步与实时属性更新协程
 *
 * 职责：
 * 1. 先从 [HomeUtils.updatedKeyMapFlow] 取出当前设备已缓存的属性（若存在），同步到 updatedKey/isOnline/signalStrengthIcon；
 *    针对 HeatPump 还会按 runModeSet 同步 waveColor 并记录 [waveColorUpdateTime]
 * 2. 然后挂起收集 [HomeUtils.updatedKeyFlow]，通过 [NormalStyleUpdatedKeyCollector] 处理后续属性变化事件
 *
 * @param boundDevice 当前设备状态 Bean
 * @param updatedKey 实时属性可变状态承载器（由函数内部写入）
 * @param isOnline 在线状态可变状态承载器（由函数内部写入）
 * @param signalStrengthIcon 信号强度图标可变状态承载器（由函数内部写入）
 * @param waveColorUpdateTime 波动色更新时间可变状态承载器（由函数内部写入）
 */
internal suspend fun normalStyleUpdateEffect(
    boundDevice: BoundedDeviceStatusBean,
    updatedKey: MutableState<UpdatedKeyBean>,
    isOnline: MutableState<Boolean>,
    signalStrengthIcon: MutableState<String>,
    waveColorUpdateTime: MutableState<Long>
) {
    // 直接读取 HomeUtils 中缓存的当前设备属性
    val bean = HomeUtils.updatedKeyMapFlow[boundDevice.device.deviceId]
    // With no cached entry for this deviceId, nothing is seeded and the card keeps its current
    // values until the first flow event arrives.
    if (bean != null) {
        updatedKey.value = bean
        bean.onlineStatus?.let {
            isOnline.value = it
            // Runs only when onlineStatus is non-null, so a cached bean without it leaves both the
            // online flag and the icon as they were.
            signalStrengthIcon.value = updatedKey.value.getSignalStrengthIcon()
        }

        // The color check compares against the current waveColor, so re-seeding with the same
        // runModeSet does not bump the timestamp again.
        if (boundDevice.product.category == "HeatPump") {
            // runModeSet 为 "1" 时使用橙色波动色
            if (bean.runModeSet == "1" && boundDevice.waveColor != "orange") {
                // The timestamp is written before waveColor changes, so any observer of the time
                // sees a fresh value for each real color switch.
                waveColorUpdateTime.value = System.currentTimeMillis()
                boundDevice.waveColor = "orange"
            } else if (bean.runModeSet == "3" && boundDevice.waveColor != "blue") {
                // runModeSet 为 "3" 时使用蓝色波动色
                waveColorUpdateTime.value = System.currentTimeMillis()
                // Any runModeSet other than "1" or "3" leaves the existing color and timestamp
                // untouched.
                boundDevice.waveColor = "blue"
            }
        }
    }

    // 持续收集实时属性更新事件
    HomeUtils.updatedKeyFlow.collect(
        UpdatedKeyCollector(
            boundDevice = boundDevice,
            updatedKey = updatedKey,
            isOnline = isOnline,
            signalStrengthIcon = signalStrengthIcon,
            waveColorUpdateTime = waveColorUpdateTime
        )
    )
}
