/*
 * Request body pairing a token with point JSON, serialized by Gson under the annotated names.
 */
package com.belderix.mx_module_account_system.bean

import com.google.gson.annotations.SerializedName

data class HumanityCheckReq(
    @SerializedName("token")
    val token: String,
    @SerializedName("pointJson")
    val pointJson: String,
)
