/*
 * Holds one product category, with its display name and product list, read by Gson from the JSON
 * keys below and passable between Android components.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the three constructor properties; Gson can still leave
 * them null if a key is missing.
 */
@Parcelize
data class PWProductCategoryBean(

    @SerializedName("category")
    val productCategory: String,

    @SerializedName("categoryName")
    val categoryName: CategoryNameBean,

    @SerializedName("products")
    val pwProductList: List<PWProductBean>

) : Parcelable
