/*
 * Holds a device's filters, which Gson splits into the JSON lists expired and using.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class PWDeviceBindFilterBean(
    @SerializedName("expired")
    val expiredFilter: List<PWFilterBean>,

    @SerializedName("using")
    val usingFilterList: List<PWFilterBean>
) {

}
