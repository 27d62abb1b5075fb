/*
 * A map from language keys to wallpaper names that copies m into itself.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.belderix.mx_lib_utils.util.DataStoreUtils
import kotlinx.parcelize.Parcelize

@Parcelize
data class WallpaperNameByLanguage(val m: Map<String, String>) :
    HashMap<String, String>(m), Parcelable {

    constructor() : this(LinkedHashMap())

    /**
     * Looks up the current app language and returns an empty string when no entry matches.
     */
    fun getNameImpl(): String {
        return  getOrDefault(DataStoreUtils.getAppLanguage(), "")

    }
}
