/*
 * Describes a country by dial code, locale and names in three languages, defaulting to China, and
 * formats them for the app language.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName
import com.belderix.mx_lib_utils.util.PWConstants

data class CountryBean(
    var code: Int = 86,
    var tw: String = "中国",
    var en: String = "China",
    @SerializedName("locale")
    val abbre: String = "CN",
    var zh: String = "中国",
) {

    /**
     * 获取国家区号，如 +86
     */
    val displayCode: String
        get() = "+$code"

    /**
     * 获取当前语言的国家名称
     */
    val displayName: String get() {
        // Any language other than zh-CN, zh-TW or en falls back to the zh name.
        return when (PWConstants.APP_LANGUAGE) {
            "zh-CN" -> zh
            "zh-TW" -> tw
            "en" -> en
            else -> zh
        }
    }

    /**
     * 获取当前语言的国家名称+区号，如 中国(+86)
     */
    val displayNameWithCode: String get() {
        // With the defaults and the app language en, this gives China(+86).
        return "$displayName(+$code)"
    }
}
