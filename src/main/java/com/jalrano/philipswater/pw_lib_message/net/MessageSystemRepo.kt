/*
 * Thin repository that forwards each message request unchanged to MessageSystemApi and returns its
 * ApiResponse as is; unlike the API, the list call here takes no default time zone.
 */
package com.jalrano.philipswater.pw_lib_message.net

import com.belderix.mx_lib_base.bean.base.ModifyMessageStatusReq
import javax.inject.Inject

class MessageSystemRepo @Inject constructor(
    private val messageSystemApi: MessageSystemApi
) {


    /**
     * 获取消息列表
     */
    suspend fun getMessageList(timeZone: String) = messageSystemApi.getMessageList(timeZone)

    /**
     * 是否有未读的消息
     */
    suspend fun getUnRead() = messageSystemApi.getUnRead()

    /**
     * The response payload is typed Any?, so it carries no specific result type.
     */
    suspend fun modifyMessageReadStatus(messageStatusReq: ModifyMessageStatusReq) =
        messageSystemApi.modifyMessageReadStatus(messageStatusReq)



}
