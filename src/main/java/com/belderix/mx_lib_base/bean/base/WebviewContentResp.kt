/*
 * Carries a type string and the JSON "content" field as contentUrl.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class WebviewContentResp(
    val type: String,
    @SerializedName("content")
    val contentUrl: String
)
