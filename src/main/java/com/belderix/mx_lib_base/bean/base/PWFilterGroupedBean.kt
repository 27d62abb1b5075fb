package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

/**
 * 滤芯分组信息Bean
 * @property filterType String
 * @property filters List<PWFilterBean>
 * @constructor
 */
data class PWFilterGroupedBean(
    @SerializedName("filters")
    val filters: List<PWFilterBean>,
    @SerializedName("type")
    val filterType: String
)
