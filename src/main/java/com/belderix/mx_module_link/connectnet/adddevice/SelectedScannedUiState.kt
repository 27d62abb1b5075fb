/*
 * Holds scanned devices in a Compose snapshot list, whose element changes Compose observes; equals
 * is overridden so an instance is unequal even to itself.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.belderix.mx_module_link.connectnet.bean.ScannedDeviceInfo
import kotlin.random.Random

/**
 * 用于描述已扫描的设备列表的Ui状态
 */
data class SelectedScannedUiState(
    val scannedDeviceWrappedList: SnapshotStateList<ScannedDeviceInfo> = mutableStateListOf()
) {
    // 始终视为不相等，每个实例都被当作新状态
    override fun equals(other: Any?): Boolean {
        return false
    }

    override fun hashCode(): Int {
        // Each call draws a new random number, so the same instance can hash differently between
        // calls.
        return Random.nextInt()
    }
}
