/*
 * Forwards each OTA request to DeviceOtaApi with its arguments unchanged and returns the
 * ApiResponse as it is, so callers must tell success from error themselves.
 */
package com.jalrano.philipswater.pw_lib_ota.net

import com.belderix.mx_lib_base.bean.base.DeviceOtaInfoBean
import com.belderix.mx_lib_base.bean.base.OtaUpdateResultBean
import com.belderix.mx_lib_base.bean.base.OtaUpdateTaskResultBean
import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse
import javax.inject.Inject

class DeviceOtaRepo @Inject constructor(
    private val api: DeviceOtaApi
) {

    /**
     * 执行设备升级
     */
    suspend fun executeFirmwareUpdateTask(deviceID: String, type: String, parameterMap: Map<String, String>): ApiResponse<WrappedResponse<OtaUpdateTaskResultBean>> =
        api.executeFirmwareUpdateTask(deviceID, type, parameterMap)

    /**
     * 获取设备最新固件版本信息
     */
    suspend fun getDeviceMcuFWInfo(deviceID: String): ApiResponse<WrappedResponse<DeviceOtaInfoBean>> =
        api.getDeviceMcuFWInfo(deviceID)

    /**
     * 获取设备升级结果
     */
    suspend fun getOtaUpdateResultByTaskID(deviceID: String, taskId: String): ApiResponse<WrappedResponse<OtaUpdateResultBean>> =
        api.getOtaUpdateResultByTaskID(deviceID, taskId)

}
