/*
 * Thin forwarding layer over DeviceSystemApi that Hilt provides as a singleton through
 * DeviceSystemModule. Most methods pass their arguments straight through and return the
 * ApiResponse unchanged. Only the serial-number and room-reorder calls reshape their input,
 * wrapping it into the map body the endpoint takes.
 */
package com.belderix.mx_module_device_details.net

import com.belderix.mx_lib_base.bean.base.BindDeviceToRoomReq
import com.belderix.mx_lib_base.bean.base.ModifyDeviceNameReq
import com.belderix.mx_lib_base.bean.base.UserRoomInfoBean

import javax.inject.Inject

class DeviceSystemRepo @Inject constructor(
    private val deviceSystemApi: DeviceSystemApi,
) {
    /**
     * The type of the second argument decides which endpoint is hit: a ModifyDeviceNameReq goes to
     * the location path, a Map to the device path.
     */
    suspend fun modifyDeviceName(deviceId: String, modifyDeviceNameReq: ModifyDeviceNameReq) =
        deviceSystemApi.modifyDeviceName(deviceId, modifyDeviceNameReq)

    suspend fun modifyDeviceName(deviceId: String, parameterMap:Map<String,Any>) =deviceSystemApi.modifyDeviceName(deviceId, parameterMap)

    suspend fun addNewRoom(parameterMap:Map<String,Any>,)=
        deviceSystemApi.addNewRoom(parameterMap)

    /**
     * Wraps the serial as a map with key "sn"; for example, bindDeviceSN("d1", "ABC") sends {"sn":
     * "ABC"} as the body of PUT /api/app/devices/d1/sn.
     */
    suspend fun bindDeviceSN(deviceId: String, deviceSN: String) =
        deviceSystemApi.bindDeviceSN(deviceId, mutableMapOf("sn" to deviceSN))

    suspend fun bindDeviceToRoom(deviceId: String, bindDeviceToRoomReq: BindDeviceToRoomReq) =
        deviceSystemApi.bindDeviceToRoom(deviceId, bindDeviceToRoomReq)

    /**
     * The list is placed under "rooms", so the body holds the rooms in the caller's order. An
     * empty list still sends the key.
     */
    suspend fun deleteOrShuffleRoom(parameterList:List<UserRoomInfoBean>,)=
        deviceSystemApi.deleteOrShuffleRoom(mutableMapOf<String,Any>().also { map->
            map["rooms"] = parameterList
        })

    suspend fun getDeviceBoundRoom(deviceId: String) =
        deviceSystemApi.getDeviceBoundRoom(deviceId)

    suspend fun getDeviceBoundUsers(deviceId: String) =
        deviceSystemApi.getDeviceBoundUsers(deviceId)

    /**
     * No type argument is passed, so the API default "url" applies.
     */
    suspend fun getDeviceHelpInfo(deviceId: String) =
        deviceSystemApi.getDeviceHelpInfo(deviceId)


    suspend fun getDeviceInfoByDeviceId(deviceId: String)=
        deviceSystemApi.getDeviceInfoByDeviceId(deviceId)

    suspend fun getDeviceSN(deviceId: String)=
        deviceSystemApi.getDeviceSN(deviceId)


    suspend fun getDeviceSharedBindCode(deviceId: String) =
        deviceSystemApi.getDeviceSharedBindCode(deviceId)

    suspend fun getUserRoomList()=
        deviceSystemApi.getUserRoomList()

    suspend fun unbindDeviceUserSelf(deviceId: String) =
        deviceSystemApi.unbindDeviceUserSelf(deviceId)

    suspend fun unbindUserByUserId(deviceId: String, userId: String) =
        deviceSystemApi.unbindUserByUserId(deviceId, userId)

    suspend fun updateRoomName(roomId: String, parameterMap:Map<String,Any> ) =
        deviceSystemApi.updateRoomName(roomId,parameterMap)
}
