/*
 * Response holding two Base64 image strings, a token, a secret key and a result flag; each field
 * is nullable and stays null when absent.
 */
package com.belderix.mx_module_account_system.bean

import com.google.gson.annotations.SerializedName

data class HumanityGetRes(
    @SerializedName("originalImageBase64")
    val originalImageBase64: String? = null,
    @SerializedName("jigsawImageBase64")
    val jigsawImageBase64: String? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("secretKey")
    val secretKey: String? = null,
    @SerializedName("result")
    val result: Boolean? = null,
)
