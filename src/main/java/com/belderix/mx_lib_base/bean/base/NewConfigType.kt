/*
 * Carries four optional TypeName lists, read by Gson from the JSON keys wifi, combo, reset and
 * unbind.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code; every list defaults to null.
 */
@Parcelize
data class NewConfigType(
    @SerializedName("wifi")
    var wifi: List<TypeName>? = null,
    @SerializedName("combo")
    var combo: List<TypeName>? = null,
    @SerializedName("reset")
    var reset: List<TypeName>? = null,
    @SerializedName("unbind")
    var unbind: List<TypeName>? = null
) : Parcelable
