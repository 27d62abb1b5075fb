/*
 * Holds app-wide shared flows used as event channels; the MQTT device-data flow keeps no replay
 * and one buffered slot that drops the oldest value, so emit never suspends.
 */
package com.belderix.mx_lib_base.utils

import com.belderix.mx_lib_http.DeviceMqttData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object FlowUtils {

    /**
     * 接收 mqtt 上报的 Device Data
     * */
    val mDeviceIdMqttData = MutableSharedFlow<DeviceMqttData>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * No buffer here, so emit suspends until every subscriber takes the value; with no subscribers
     * the value is dropped.
     */
    val mDeviceRoomChange = MutableSharedFlow<Boolean>()

    val mUnbindResult = MutableSharedFlow<Boolean>()

    val mChangeRegion = MutableSharedFlow<Boolean>()

}
