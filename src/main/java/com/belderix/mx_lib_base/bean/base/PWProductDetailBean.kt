/*
 * Holds one product's details, parsed by Gson from JSON keys that differ from some property names
 * (id to filterId, name to filterName), and gives display code an image list of at least two
 * entries.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class PWProductDetailBean(
    @SerializedName("id")
    val filterId: String? = null,
    @SerializedName("name")
    val filterName: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("seriesName")
    val seriesName: String? = null,
    @SerializedName("modelName")
    val modelName: String? = null,
    @SerializedName("buyLink")
    val buyLink: String? = null,
    @SerializedName("image")
    val imageList: List<String> = arrayListOf(),
    @SerializedName("parameters")
    val productParameter: List<List<ParametersBean>> = arrayListOf()
) {
    //给图片假数据
    fun getFakeImageList(): List<String> {
        // Zero or one image yields a new list of four copies of one fixed URL; two or more return
        // imageList itself, so 3 images give 3.
        return if (imageList.size <= 1) {
            val tempList = mutableListOf<String>()
            tempList.add("https://files.vendor.example/v2/file/get/665791399169495041.png")
            tempList.add("https://files.vendor.example/v2/file/get/665791399169495041.png")
            tempList.add("https://files.vendor.example/v2/file/get/665791399169495041.png")
            tempList.add("https://files.vendor.example/v2/file/get/665791399169495041.png")
            tempList
        } else {
            imageList
        }
    }
}
