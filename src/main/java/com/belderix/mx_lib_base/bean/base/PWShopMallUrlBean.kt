/*
 * Pairs mall and crm URL beans from JSON; only mall may be null.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class PWShopMallUrlBean(
    @SerializedName("mall")
    val mall: MallUrlBean?,
    @SerializedName("crm")
    val crm: CRMUrlBean
)
