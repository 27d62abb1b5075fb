/*
 * Gson model of a status block that reads its message from the "msg" key.
 */
package com.belderix.mx_lib_http

import com.google.gson.annotations.SerializedName

data class MetaResponse(
    val code: Int,
    @SerializedName(value = "msg") val message: String
)
