package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/*
产品文档配置信息
 */
@Parcelize
data class ProductConfigDocs(
    @SerializedName("image") val resetImage: String? = null,
    @SerializedName("intro") val provisionIntro: ProductProvisionIntro? = null
) : Parcelable
