/*
 * Check response whose fields are all nullable and default to null, so keys missing from the JSON
 * stay null.
 */
package com.belderix.mx_module_account_system.bean

import com.google.gson.annotations.SerializedName

data class HumanityCheckRes(
    @SerializedName("result")
    val result: Boolean? = null,
    @SerializedName("pointJson")
    val pointJson: String? = null,
    @SerializedName("token")
    val token: String? = null,
)
