package com.belderix.mx_module_account_system.utils

import android.icu.text.Transliterator

/** Pinyin of Chinese text (other text stays), upper case without tones: the country list's order and letters. */
object PinyinUtil {
    /**
     * Built once, on first use. When the transliterator cannot be made it stays null, and text
     * passes through untransliterated.
     */
    private val toLatin: Transliterator? by lazy {
        try {
            Transliterator.getInstance("Han-Latin; Latin-ASCII")
        } catch (e: RuntimeException) {
            null
        }
    }

    /**
     * Example: "中国" becomes "zhong guo", then "ZHONGGUO".
     */
    fun getPingYin(text: String): String =
        (toLatin?.transliterate(text) ?: text).replace(" ", "").uppercase()
}
