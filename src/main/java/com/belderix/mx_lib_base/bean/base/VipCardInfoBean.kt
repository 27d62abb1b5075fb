/*
 * Holds one card level's colours and light and dark background images as read by Gson; strings
 * default to empty.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class VipCardInfoBean(
    @SerializedName("textFontColor")
    val textFontColor: String? = "",
    @SerializedName("backgroundImageLight")
    val backgroundImageLight: String? = "",
    @SerializedName("backgroundImageDark")
    val backgroundImageDark: String? = "",
    @SerializedName("backgroundColor")
    val backgroundColor: String? = "",
    @SerializedName("ringcolor")
    val ringColor: String? = "",
    @SerializedName("levelId")
    val levelId: Long = 0
) {
    /**
     * Returns the dark image when isDark is true, otherwise the light one; either may be null or
     * empty.
     */
    fun getBackgroundImage(isDark: Boolean): String? {
        return if (isDark) backgroundImageDark else backgroundImageLight
    }
}
