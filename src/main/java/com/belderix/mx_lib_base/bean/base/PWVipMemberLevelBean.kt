/*
 * Holds one VIP member level parsed by Gson, with id, name, icon URL, description, sort key and a
 * Float upGrowthValue.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class PWVipMemberLevelBean(
    @SerializedName("description")
    val description: String,
    @SerializedName("id")
    val id: Long,
    @SerializedName("levelIconUrl")
    val levelIconUrl: String,
    @SerializedName("levelName")
    val levelName: String,
    @SerializedName("sort")
    val sort: Int,
    @SerializedName("upGrowthValue")
    val upGrowthValue: Float
)
