/*
 * Holds an H5 panel's resource link and version as read by Gson, plus a series name set after
 * construction. Parcelize writes only constructor properties, so seriesName is not carried through
 * a Parcel.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * H5面板
 */
@Parcelize
data class ProductH5PanelBean(
    @SerializedName("link")
    val panelResUrl: String,

    @SerializedName("version")
    val panelVersion: String,

) : Parcelable{
    /**
     * 所属系列名称
     */
    var seriesName:String = ""

    /**
     * Hashes only link and version, matching the data-class equals, so two panels that differ only
     * in seriesName hash alike.
     */
    override fun hashCode(): Int {
        var res = 0
        res = 31 * res + panelResUrl.hashCode()
        res = 31 * res + panelVersion.hashCode()
        return res
    }

    override fun toString(): String {
        return "ProductH5PanelBean(panelResUrl='$panelResUrl', panelVersion='$panelVersion', seriesName='$seriesName')"
    }

}
