/*
 * Carries up to eight values that Gson reads from JSON keys named 1 through 8, and implements
 * Serializable.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Slot 1 is typed Any? so it takes any JSON type; slots 2 to 8 default to empty strings but stay
 * nullable.
 */
data class ValueMappingBean(
    @SerializedName("1")
    val valueMap1: Any? = null,
    @SerializedName("2")
    val valueMap2: String? = "",
    @SerializedName("3")
    val valueMap3: String? = "",
    @SerializedName("4")
    val valueMap4: String? = "",
    @SerializedName("5")
    val valueMap5: String? = "",
    @SerializedName("6")
    val valueMap6: String? = "",
    @SerializedName("7")
    val valueMap7: String? = "",
    @SerializedName("8")
    val valueMap8: String? = "",
) : Serializable
