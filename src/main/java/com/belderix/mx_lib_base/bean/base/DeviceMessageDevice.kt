/*
 * Describes the device a message belongs to, read by Gson and Parcelable. Its getters give
 * display-ready strings and put an empty string in place of a missing nickname or image.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceMessageDevice(
    @SerializedName("id")
    val deviceId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("nickname")
    val nickname: String?=null,
    @SerializedName("category")
    val category: String,
    @SerializedName("seriesName")
    val seriesName: String,
    @SerializedName("modelName")
    val modelName: String,
    @SerializedName("image")
    val imageList: List<String>
): Parcelable{

    fun getDisplayNickName(): String{
        return nickname ?: ""
    }

    fun getDisplayDeviceIcon(): String{
        // The first image serves as the icon, and an empty list gives an empty string instead of
        // an index error.
        return if(imageList.isNotEmpty()) imageList[0] else ""
    }
}
