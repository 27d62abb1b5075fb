/*
 * Holds one filter's detail as mapped by Gson from the JSON keys id, name, model, buyLink, image
 * and parameters, with parameters grouped as a list of rows. getFakeImageList replaces image lists
 * holding fewer than two entries with a fixed list of four entries.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

/**
 * 滤芯详情Bean
 * @property filterId String?
 * @property filterName String?
 * @property modelName String?
 * @property buyLink String?
 * @property imageList List<String>
 * @property filterParameter List<List<ParametersBean>>
 * @constructor
 */
data class PWFilterDetailBean(
    @SerializedName("id")
    val filterId: String? = null,
    @SerializedName("name")
    val filterName: String? = null,
    @SerializedName("model")
    val modelName: String? = null,
    @SerializedName("buyLink")
    val buyLink: String? = null,
    @SerializedName("image")
    val imageList: List<String> = arrayListOf(),
    @SerializedName("parameters")
    val filterParameter: List<List<ParametersBean>> = arrayListOf()
) {

    /**
     * 获取滤芯详情展示类表, 目前使用测试数据
     * @return List<String>
     */
    fun getFakeImageList(): List<String> {
        // 补数据
        return if (imageList.size <= 1) {
            // Reached for zero or one image: an empty list and a single real URL both yield these
            // four identical entries, so that one URL is dropped.
            mutableListOf(
                "https://files.example/v2/file/get/665791399169495041.png",
                "https://files.example/v2/file/get/665791399169495041.png",
                "https://files.example/v2/file/get/665791399169495041.png",
                "https://files.example/v2/file/get/665791399169495041.png",
                )
        } else {
            // With two or more images, the stored list itself is returned unchanged.
            imageList
        }
    }

}
