/*
 * Gson fills three banner lists keyed by locale tag, and getDisplayBanner returns the one whose
 * tag equals the given language string.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class PWFilterBannerResp(
    @SerializedName("zh-CN")
    val cnBanner: List<PWFilterBannerBean>,

    @SerializedName("zh-TW")
    val twBanner: List<PWFilterBannerBean>,

    @SerializedName("en")
    val englishBanner: List<PWFilterBannerBean>
) {
    /**
     * 根据不同的语言获取当前的banner图
     */
    fun getDisplayBanner(language: String): List<PWFilterBannerBean> {
        // Matching is exact and case-sensitive, so "en-US" or "zh-cn" falls through to the
        // simplified Chinese list.
        return when (language) {
            "zh-CN" -> cnBanner
            "zh-TW" -> twBanner
            "en" -> englishBanner
            else -> {
                // 其他语言默认返回简体中文的banner
                cnBanner
            }
        }
    }
}
