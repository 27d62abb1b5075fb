/*
 * Gson maps one banner's image and link JSON fields onto the two strings.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class PWFilterBannerBean(
        @SerializedName("image")
        val imageUrl: String,

        @SerializedName("link")
        val bannerClickUrl: String

)
