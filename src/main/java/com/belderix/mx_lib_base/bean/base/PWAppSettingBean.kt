package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

/**
 * @Despriction : 设置
 */
data class PWAppSettingBean(
    val language: String,
    val notification: Boolean,
    @SerializedName("wallpaper")
    val appWallPaper: PWAppWallpaperBean,
    @SerializedName("homeLayout")
    val homeLayout: String = ""
)
