/*
 * Holds a wallpaper image's 2x and 3x variants, read from the JSON keys "2x" and "3x".
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class WallpaperImageBySize(
    @SerializedName("2x")
    val image2X: String? = "",
    @SerializedName("3x")
    val image3X: String? = "",
) : Parcelable {

    /**
     * Prefers 2x, then 3x, and returns an empty string when both are null or empty.
     */
    fun getImplImageSize(): String {
       return if (!image2X.isNullOrEmpty()) image2X
        else if (!image3X.isNullOrEmpty()) image3X  else ""
    }
}
