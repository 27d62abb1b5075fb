@file:JvmName("PWWallpaperBeanNavTypeKt")

package com.belderix.mx_module_home.compose.navtype

import com.belderix.mx_lib_base.bean.base.PWWallpaperBean
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/** Pre-defined [DestinationsNavType] for navigation argument of type [PWWallpaperBean]. Use for `NavType<PWWallpaperBean>`. */
val pWWallpaperBeanNavType: PWWallpaperBeanNavType = PWWallpaperBeanNavType(
    DefaultParcelableNavTypeSerializer(PWWallpaperBean::class.java)
)
