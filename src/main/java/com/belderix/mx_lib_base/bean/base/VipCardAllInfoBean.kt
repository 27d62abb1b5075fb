/*
 * Pairs light and dark card styles from JSON keys light and dark; only dark is nullable.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class VipCardAllInfoBean (
    @SerializedName("light")
    val lightCardInfo: VipCardInfoBean,
    @SerializedName("dark")
    val darkCardInfo: VipCardInfoBean?
)
