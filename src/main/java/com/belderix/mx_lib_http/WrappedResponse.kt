/*
 * Gson envelope for several reply shapes: the result sits under data or payload, and the status
 * comes as a flat code or a nested meta.
 */
package com.belderix.mx_lib_http

import com.google.gson.annotations.SerializedName

/**
 * The message binds from the msg, error, tip or message keys.
 */
data class WrappedResponse<T>(
    @SerializedName(value = "data") var data: T? = null,
    @SerializedName(value = "payload") var payload: T? = null,
    @SerializedName(value = "meta") var meta: MetaResponse? = null,
    @SerializedName(value = "code") var code: Int? = null,
    @SerializedName(
        value = "msg", alternate = [
            "error", "tip", "message"
        ]
    ) var message: String? = null,
    @SerializedName(value = "success") var success: Boolean? = null
)
