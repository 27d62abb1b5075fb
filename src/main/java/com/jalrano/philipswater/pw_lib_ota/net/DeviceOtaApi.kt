/*
 * Declares the HTTP calls of a device over-the-air update flow: read the latest MCU firmware info
 * for a device, start an update task with a type query and a string-map body, and read a task's
 * result by its task ID. Each call suspends and yields a Sandwich ApiResponse around the server's
 * WrappedResponse.
 */
package com.jalrano.philipswater.pw_lib_ota.net

import com.belderix.mx_lib_base.bean.base.DeviceOtaInfoBean
import com.belderix.mx_lib_base.bean.base.OtaUpdateResultBean
import com.belderix.mx_lib_base.bean.base.OtaUpdateTaskResultBean
import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The leading slash on each path makes Retrofit resolve it from the host root of the base URL,
 * ignoring any path segment on the base URL.
 */
interface DeviceOtaApi {
    /**
     * 执行设备升级
     */
    @PUT("/api/app/devices/{deviceID}/ota/task")
    suspend fun executeFirmwareUpdateTask(
        @Path("deviceID") deviceID: String,
        @Query("type") type: String,
        @Body parameterMap: Map<String, String>
    ): ApiResponse<WrappedResponse<OtaUpdateTaskResultBean>>

    /**
     * 通过设备ID获取设备最新固件版本信息
     */
    @GET("/api/app/devices/{deviceID}/ota/mcu")
    suspend fun getDeviceMcuFWInfo(@Path("deviceID") deviceID: String): ApiResponse<WrappedResponse<DeviceOtaInfoBean>>

    /**
     * 获取设备升级结果
     */
    @GET("/api/app/devices/{deviceID}/ota/task/{taskID}")
    suspend fun getOtaUpdateResultByTaskID(
        @Path("deviceID") deviceId: String,
        @Path("taskID") taskId: String,
    ): ApiResponse<WrappedResponse<OtaUpdateResultBean>>

}
