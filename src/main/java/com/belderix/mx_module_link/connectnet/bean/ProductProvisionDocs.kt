/*
 * Holds one product's network-provisioning instructions in three language variants, plus an image
 * link and timestamps, mapped from JSON by Gson and Parcelable for passing between Android
 * components. The derived property below picks the variant that matches the app's stored language.
 */
package com.belderix.mx_module_link.connectnet.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper
import kotlinx.parcelize.Parcelize

/**
 * 产品配网文件
 */
@Parcelize
data class ProductProvisionDocs(
    @SerializedName("productId")
    var productId: String = "",
    @SerializedName("createTime")
    var createTime: String = "",
    @SerializedName("docsZhHant")
    var docsZhHant: String = "",
    @SerializedName("imageUrl")
    var imageUrl: String = "",
    @SerializedName("docsZhHans")
    var docsZhHans: String = "",
    @SerializedName("updateTime")
    var updateTime: String = "",
    @SerializedName("docsEn")
    var docsEn: String = "",
    @SerializedName("id")
    var id: String = "",
) : Parcelable {
    /**
     * Reads the "language" preference on every access. "CN" gives docsZhHans, "HK" gives
     * docsZhHant, and any other value falls back to docsEn. Because it is declared in the body, it
     * is not parcelled.
     */
    val provisionDescByAppLanguage: String
        get() = when (SharedPreferencesHelper.getInstance().getSP("language")) {
            "CN" -> docsZhHans
            "HK" -> docsZhHant
            "EN" -> docsEn
            else -> docsEn
        }
}
