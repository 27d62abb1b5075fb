/*
 * Holds a wallpaper entry mapped by Gson and made Parcelable with @Parcelize.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/*
壁纸bean
 */
@Parcelize
data class PWWallpaperBean(
    @SerializedName("id") val id: String,
    @SerializedName("thumbnail") val thumbnail: String,
    @SerializedName("isDefault") var isDefault: Boolean = false,
    @SerializedName("image") val imageBySize: WallpaperImageBySize,
    @SerializedName("name") val wallPaperName: WallpaperNameByLanguage
) : Parcelable {
    /**
     * Declared in the body, outside the constructor, so it is not parceled and is left out of
     * equals, hashCode and copy.
     */
    var isSelected = false
}
