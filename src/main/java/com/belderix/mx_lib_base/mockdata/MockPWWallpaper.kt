/*
 * Supplies one fixed wallpaper bean, built with named arguments, and wraps it in a mutable list
 * for code that takes a wallpaper collection.
 */
package com.belderix.mx_lib_base.mockdata

import com.belderix.mx_lib_base.bean.base.PWWallpaperBean
import com.belderix.mx_lib_base.bean.base.WallpaperImageBySize
import com.belderix.mx_lib_base.bean.base.WallpaperNameByLanguage

/**
 * Both size-keyed images are empty strings, so only thumbnail carries an image URL.
 */
val pwWallpaperBeanA = PWWallpaperBean(
    id = "111",
    thumbnail = "https://images.pexels.com/photos/1366919/pexels-photo-1366919.jpeg",
    isDefault = false,
    imageBySize = WallpaperImageBySize("", ""),
    wallPaperName = WallpaperNameByLanguage(
        mutableMapOf<String, String>(
            "zh-CN" to "SC",
            "zh-TW" to "TC",
            "en" to "english"
        )
    )
)

val fakeWallpaperList = mutableListOf<PWWallpaperBean>(
    pwWallpaperBeanA,
)
