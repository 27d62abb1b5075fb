package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 设备属性名国际化配置参数
 * 本地支持 简体中文(zh-CN) / 繁体中文(zh-TW) / 英文(en)
 *
 */
@Parcelize
data class AttributeName(
    @SerializedName("zh-TW")
    val traditionalChinese: String?,
    @SerializedName("en")
    val english: String?,
    @SerializedName("zh-CN")
    val simpleChinese: String?
) : Parcelable
