/*
 * Declares the Retrofit endpoints for device messages: the grouped message list for a time zone, a
 * check for unread messages, and a read-status change sent as a PUT body. Every call is a suspend
 * function returning a Sandwich ApiResponse around WrappedResponse, which callers inspect for
 * success or failure.
 */
package com.jalrano.philipswater.pw_lib_message.net

import com.belderix.mx_lib_base.bean.base.DeviceMessageGroupedBean
import com.belderix.mx_lib_base.bean.base.UnreadMessageResp
import com.belderix.mx_lib_base.bean.base.ModifyMessageStatusReq
import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * There is no implementation here; MessageSystemModule builds one with retrofit.create.
 */
interface MessageSystemApi {

    /**
     *消息列表
     */
    @GET("/api/app/devices/messages")
    suspend fun getMessageList(@Query("timeZone") timeZone: String = ""): ApiResponse<WrappedResponse<List<DeviceMessageGroupedBean>>>

    /**
     *获取有未读消息
     */
    @GET("/api/app/devices/unread_messages")
    suspend fun getUnRead(): ApiResponse<WrappedResponse<UnreadMessageResp>>

    /**
     *修改消息的已读状态
     */
    @PUT("/api/app/devices/messages")
    suspend fun modifyMessageReadStatus(@Body messageStatusReq: ModifyMessageStatusReq): ApiResponse<WrappedResponse<Any?>>



}
