/*
 * Carries one received UDP message; Gson maps Status, Device_id and Product_id by field name and
 * fills timestamp from the ExtraData key.
 */
package com.belderix.mx_module_link.connectnet.bean

import com.google.gson.annotations.SerializedName

data class UdpReceivedDataBean(
    val Status: String,
    val Device_id: String,
    // 产品id
    val Product_id: String,
    //附加信息, 这里包含时间戳
    @SerializedName("ExtraData")
    val timestamp: String
)
