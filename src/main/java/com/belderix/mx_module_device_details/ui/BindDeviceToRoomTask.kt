/*
 * Binds a device to a room through the repository and signals the change to other collectors.
 */
package com.belderix.mx_module_device_details.ui

import com.belderix.mx_lib_base.bean.base.BindDeviceToRoomReq
import com.belderix.mx_lib_base.utils.FlowUtils
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.suspendOnSuccess

suspend fun bindDeviceToRoomTask(roomId: Long, model: DeviceDetailViewModel, deviceId: String) {
    val bindDeviceToRoomReq = BindDeviceToRoomReq(roomId)
    model.deviceSystemRepo.bindDeviceToRoom(deviceId, bindDeviceToRoomReq).suspendOnSuccess {
        // Only a successful response emits true on the shared room-change flow; error and
        // exception results emit nothing.
        FlowUtils.mDeviceRoomChange.emit(true)
    }.onError {

    }.onException {

    }

}
