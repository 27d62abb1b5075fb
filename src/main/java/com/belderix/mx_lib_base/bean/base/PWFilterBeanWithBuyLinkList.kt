package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

/**
 * 滤芯的实体类
 */
data class PWFilterBeanWithBuyLinkList(
    @SerializedName("id")
    val filterId: String = "",

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("type")
    val type: String = "",

    @SerializedName("model")
    val model: String? = "",


    @SerializedName("buyLink")
    val buyLink: List<String>? = null,

    @SerializedName("image")
    val filterImageList: List<String> = arrayListOf(),

    @SerializedName("product")
    val products: PWFilterProductBean? = null

) {
}
