package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 产品类型
 */
@Parcelize
data class PWProductCategoryMapBean(

    @SerializedName("name")
    val name: String,

    @SerializedName("value")
    val value: String

) : Parcelable
