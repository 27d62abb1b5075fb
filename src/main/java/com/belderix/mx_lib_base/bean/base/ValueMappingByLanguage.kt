/*
 * Holds one text in three languages, filled from JSON by Gson, and returns the version for a
 * language tag; it implements java.io.Serializable so it can be stored or passed whole.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Keys are language tags; fields default to empty strings, but Gson can still set them to null
 * when the JSON holds null.
 */
data class ValueMappingByLanguage(
    @SerializedName("zh-TW")
    val traditionalChinese: String? = "",
    @SerializedName("en")
    val english: String? = "",
    @SerializedName("zh-CN")
    val simpleChinese: String? = ""
) : Serializable {

    /**
     * Any language other than the three keys falls back to english, and the result is null if that
     * field was null.
     */
    fun getDisplayStr(language: String): String? {
        // Tags match exactly and case-sensitively, so "zh-tw" or "zh-Hant" take the english
        // branch.
        return when (language) {
            "en" -> english
            "zh-TW" -> traditionalChinese
            "zh-CN" -> simpleChinese
            else -> english
        }
    }
}
