/*
 * Holds one label in three languages, read from JSON keys, and picks one by the app's language
 * setting.
 */
package com.belderix.mx_module_home.bean

import com.google.gson.annotations.SerializedName
import com.belderix.mx_lib_utils.util.PWConstants

/**
 * displayName reads PWConstants.APP_LANGUAGE on every access, so a language change shows on the
 * next read.
 */
data class WaterQualityNameBean(
    @SerializedName("zh-TW") val traditionalChinese: String,
    @SerializedName("zh-CN") val simpleChinese: String,
    @SerializedName("en") val english: String,
) {
    /**
     * 获取当前国际化名称
     */
    val displayName: String
        get() = when (PWConstants.APP_LANGUAGE) {
            "zh-TW" -> this.traditionalChinese
            "zh-CN" -> this.simpleChinese
            "en" -> this.english
            else -> this.english //默认英文
        }
}
