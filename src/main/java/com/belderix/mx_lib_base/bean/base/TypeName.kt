package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One provisioning method of a product (see NewConfigType): its type key.
 */
@Parcelize
data class TypeName(@SerializedName("type") val type: String? = null) : Parcelable
