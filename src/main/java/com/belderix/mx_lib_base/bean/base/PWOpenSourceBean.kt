package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 资源库
 * @property libraryName String 库名
 * @property libraryUrl String 链接
 * @constructor
 */
@Parcelize
data class PWOpenSourceBean(
    val libraryName : String,
    val libraryUrl : String
): Parcelable
