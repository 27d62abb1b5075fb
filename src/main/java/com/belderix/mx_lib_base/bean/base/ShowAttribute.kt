/*
 * Describes one displayed attribute, read from JSON through Gson key mappings and passed between
 * components as a Parcelable.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Only unit and valueMapping have defaults. With RawValue, Parcelize writes the Any values in
 * valueMapping using Parcel.writeValue.
 */
@Parcelize
data class ShowAttribute(
    @SerializedName("unit")
    val unit: String? = "",
    @SerializedName("name")
    val attributeName: AttributeName?,
    @SerializedName("id")
    val showProperty: String?,
    @SerializedName("icon")
    val iconName: String?,
    @SerializedName("valueMapping")
    val valueMapping:HashMap<String, @RawValue Any>? = null
) : Parcelable
