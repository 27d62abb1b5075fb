package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 配网文档 - WiFi和配网模式下的文档
 */
@Parcelize
data class ProductConfigDocsBTWiFi(
    @SerializedName("B")
    val wifiProvisionDoc: ProductConfigDocs?,
    @SerializedName("C")
    val btProvisionDoc: ProductConfigDocs?
) : Parcelable
