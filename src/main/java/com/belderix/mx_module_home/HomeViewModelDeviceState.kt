/*
 * Applies a pushed desired-state JSON to every bound device whose id matches deviceId. For each
 * match it reads the two display values chosen by that device's keys, plus connection type, Wi-Fi
 * signal and run mode, and normalises them. For heat pumps, or devices with display attributes, it
 * formats the values through processDeviceKeyAndProperty, caches the result in
 * HomeUtils.updatedKeyMapFlow and emits it on HomeUtils.updatedKeyFlow. The UI state is only read
 * here and never changed. Being suspend, it must run inside a coroutine.
 */
package com.belderix.mx_module_home

import android.util.Log
import com.belderix.mx_lib_base.bean.base.UpdatedKeyBean
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_module_home.utils.HomeUtils
import com.belderix.mx_module_home.utils.pwGetJSONObject
import com.belderix.mx_module_home.utils.pwGetJSONObjectInt
import kotlin.jvm.internal.Ref
import kotlin.text.equals
import org.json.JSONObject

internal suspend fun HomeViewModel.applyDeviceState(deviceId: String, desiredObject: Ref.ObjectRef<JSONObject>) {
    // Takes one snapshot of _homeUiState, so state changes made while this runs are not seen.
    val currentState = _homeUiState.value
    val groupedDevices = currentState.boundDevices
        .toMutableList() // 转为可变列表
    groupedDevices.forEach { group ->
        group.devices.forEach { device ->
            if (device.device.deviceId == deviceId) {
                // The two keys pick which JSON properties fill the two display slots; a device
                // listed in several groups is matched, cached and emitted again for each group.
                val firstKey = device.getFirstKey()
                val secondKey = device.getSecondKey()
                // 提取状态数据
                val firstValue = desiredObject.element.pwGetJSONObject(firstKey)
                val secondValue = desiredObject.element.pwGetJSONObject(secondKey)
                val onlineStatus = desiredObject.element.pwGetJSONObject("ConnectType")
                val connectWifi = desiredObject.element.pwGetJSONObjectInt("wifirssi")
                // Declared var because the auto value 5 is rewritten below.
                var runModeSet = desiredObject.element.pwGetJSONObject("runModeSet")
                val runmodeUnderAuto = desiredObject.element.pwGetJSONObject("runmodeUnderAuto")
                
                LogUtil.d(
                    "HomeViewModel",
                    "onMessageArrived: deviceId = ${deviceId}, onlineStatus = $onlineStatus, runModeSet = $runModeSet, runmodeUnderAuto = $runmodeUnderAuto, firstKey = $firstKey, firstValue = $firstValue, secondKey = $secondKey, secondValue = $secondValue"
                )
                
                // 当runModeSet=5时，根据runmodeUnderAuto映射实际运行模式
                if (runModeSet == "5") {
                    when (runmodeUnderAuto) {
                        "1" -> {
                            // runModeSet=5 且 runmodeUnderAuto=1 -> 1
                            runModeSet = "1"
                        }
                        "0" -> {
                            // runModeSet=5 且 runmodeUnderAuto=0 -> 3
                            runModeSet = "3"
                        }
                        else -> {
                            // 其他情况保持原值
                        }
                    }
                }
                
                // Tri-state result: case-insensitive Online gives true and offline gives false;
                // anything else, including a missing value, gives null, which is passed on
                // unchanged in the bean.
                val realOnlineStatus = when {
                    onlineStatus.equals("Online", ignoreCase = true) -> true
                    onlineStatus.equals("offline", ignoreCase = true) -> false
                    else -> null
                }

                val showAttributes = device.showAttributes
				// A device that is neither a HeatPump nor has display attributes produces no
				// update at all.
				if (device.product.category == "HeatPump" || !showAttributes.isNullOrEmpty()) {
                    // A HeatPump with no showAttributes still emits, with both values left empty.
                    var realFirstValue: String = ""
                    var realSecondValue: String = ""
                    if (!showAttributes.isNullOrEmpty()) {
                        // Slot index 0 or 1 tells processDeviceKeyAndProperty which attribute it
                        // formats; a missing unit is passed as an empty string.
                        realFirstValue = processDeviceKeyAndProperty(
                            firstValue, showAttributes.getOrNull(0)?.unit ?: "", device, 0
                        )
                        // With exactly one display attribute, the second slot stays empty and is
                        // not formatted.
                        realSecondValue = if (showAttributes.size >= 2) {
                            processDeviceKeyAndProperty(
                                secondValue, showAttributes.getOrNull(1)?.unit ?: "", device, 1
                            )
                        } else {
                            ""
                        }
                    }

                    Log.d(
                        "HomeViewModel",
                        "updateDeviceState: runModeSet = $runModeSet,  realFirstValue = $realFirstValue, realSecondValue = $realSecondValue, model = ${device.product.modelName}"
                    )

                    // runModeSet here is the mapped value, so 5 with runmodeUnderAuto 0 reaches
                    // observers as 3. The map is written before the emit, so the cache already
                    // holds this bean when the pair is emitted.
                    val updatedKeyBean = UpdatedKeyBean(
                        deviceId = deviceId,
                        firstValue = realFirstValue,
                        secondValue = realSecondValue,
                        onlineStatus = realOnlineStatus,
                        wifirssi = connectWifi,
                        runModeSet = runModeSet
                    )

                    // 缓存更新并触发流发射
                    HomeUtils.updatedKeyMapFlow[deviceId] = updatedKeyBean
                    // 通知UI更新
                    HomeUtils.updatedKeyFlow.emit(Pair(deviceId, updatedKeyBean))

                }
                return@forEach // 继续处理下一个设备
            }
        }
    }
}
