/*
 * Maps one filter product from the JSON keys id, name, category, seriesName and modelName into
 * non-null string fields.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class PWFilterProductBean(
    @SerializedName("id")
    val filterId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("seriesName")
    val seriesName: String,
    @SerializedName("modelName")
    val modelName: String,
)
