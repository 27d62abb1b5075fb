package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

/**
 * @Despriction : 壁纸
 */
data class PWAppWallpaperBean(
    val id: String,
    @SerializedName("image")
    val imageBySize: WallpaperImageBySize,
    @SerializedName("name")
    val nameByLanguage: WallpaperNameByLanguage
)
