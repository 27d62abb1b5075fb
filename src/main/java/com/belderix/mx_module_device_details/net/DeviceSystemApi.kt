/*
 * Declares the Retrofit endpoints for device details and the user's rooms. Reads cover a device's
 * serial, bound users, share code, help docs, bound room and status; writes cover serial, room
 * binding, names and the room list. Every call is a suspend function returning a sandwich
 * ApiResponse around WrappedResponse, so callers inspect the result for success or failure.
 * DeviceSystemModule builds the implementation, and DeviceSystemRepo forwards to it.
 */
package com.belderix.mx_module_device_details.net

import com.belderix.mx_lib_base.bean.base.BindDeviceToRoomReq
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.bean.base.DeviceBoundUserBean
import com.belderix.mx_lib_base.bean.base.DeviceSNResp
import com.belderix.mx_lib_base.bean.base.DeviceSharedBindCodeResp
import com.belderix.mx_lib_base.bean.base.ModifyDeviceNameReq
import com.belderix.mx_lib_base.bean.base.PWAppHelpDocBean
import com.belderix.mx_lib_base.bean.base.UserRoomInfoBean
import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Stops Kotlin from emitting wildcard generics such as Map<String, ? extends Object> in the
 * compiled signatures, which Retrofit refuses in parameter types.
 */
@JvmSuppressWildcards
interface DeviceSystemApi {

    /**
     * The body is untyped; DeviceSystemRepo.bindDeviceSN passes a one-entry map keyed "sn" as the
     * request body.
     */
    @PUT("/api/app/devices/{deviceID}/sn")
    suspend fun bindDeviceSN(
        @Path("deviceID") deviceId: String,
        @Body deviceSN: Any
    ): ApiResponse<WrappedResponse<DeviceSNResp>>

    @GET("/api/app/devices/{deviceID}/sn")
    suspend fun getDeviceSN(@Path("deviceID") deviceId: String): ApiResponse<WrappedResponse<DeviceSNResp>>

    @GET("/api/app/devices/{deviceID}/users")
    suspend fun getDeviceBoundUsers(@Path("deviceID") deviceId: String):ApiResponse<WrappedResponse<List<DeviceBoundUserBean>>>

    @GET("/api/app/devices/{deviceID}/bindCode")
    suspend fun getDeviceSharedBindCode(@Path("deviceID") deviceId: String): ApiResponse<WrappedResponse<DeviceSharedBindCodeResp>>

    /**
     * type defaults to "url" and the repo never overrides it, so help requests send type=url.
     */
    @GET("/api/app/devices/{deviceID}/helping")
    suspend fun getDeviceHelpInfo(
        @Path("deviceID") deviceId: String,
        @Query("type") type: String = "url"
    ): ApiResponse<WrappedResponse<List<PWAppHelpDocBean>>>


    @GET("/api/app/user/locations")
    suspend fun getUserRoomList(): ApiResponse<WrappedResponse<List<UserRoomInfoBean>>>

    @GET("/api/app/devices/{deviceID}")
    suspend fun getDeviceInfoByDeviceId(@Path("deviceID") deviceID: String):ApiResponse<WrappedResponse<BoundedDeviceStatusBean>>

    @PUT("/api/app/devices/{deviceID}/location")
    suspend fun bindDeviceToRoom(
        @Path("deviceID") deviceID: String,
        @Body roomReq: BindDeviceToRoomReq,
    ): ApiResponse<WrappedResponse<Any>>

    @GET("/api/app/devices/{deviceID}/users/self")
    suspend fun unbindDeviceUserSelf(
        @Path("deviceID")deviceID:String
    ):ApiResponse<WrappedResponse<Any>>

    @GET("/api/app/devices/{deviceId}/users/{userId}")
    suspend fun unbindUserByUserId(
        @Path("deviceId")deviceId:String,
        @Path("userId")userId:String,
    ):ApiResponse<WrappedResponse<List<Any>>>


    /**
     * The repo sends the whole room list under the single key "rooms".
     */
    @PUT("/api/app/user/locations")    //删除或修改房间排序的接口
    suspend fun deleteOrShuffleRoom(
        @Body parameterMap: Map<String, Any>,
    ): ApiResponse<WrappedResponse<Any?>>

    @PATCH("/api/app/user/locations/{locationID}")    //编辑房间名称接口
    suspend fun updateRoomName(
        @Path("locationID") roomId: String,
        @Body parameterMap: Map<String, Any>,
    ): ApiResponse<WrappedResponse<Any?>>

    @GET("/api/app/devices/{deviceID}/location")
    suspend fun getDeviceBoundRoom(@Path("deviceID") deviceID: String): ApiResponse<WrappedResponse<UserRoomInfoBean>>


    @POST("/api/app/user/locations")
    suspend fun addNewRoom(
        @Body parameterMap: Map<String, Any>,
    ): ApiResponse<WrappedResponse<Any?>>

    /**
     * Shares its name with the next method; Kotlin picks between them by body type. This one goes
     * to the location path, the other to the device path.
     */
    @PATCH("/api/app/devices/{deviceID}/location")
    suspend fun modifyDeviceName(
        @Path("deviceID") deviceID: String,
        @Body modifyNameReq: ModifyDeviceNameReq
    ): ApiResponse<WrappedResponse<Any?>>

    /**
     * The map overload sends whatever fields the caller supplies to the device resource itself.
     */
    @PATCH("/api/app/devices/{deviceID}")
    suspend fun modifyDeviceName(
        @Path("deviceID") deviceID: String,
        @Body parameterMap:Map<String,Any>
    ): ApiResponse<WrappedResponse<Any?>>
}
