/*
 * Gson fills mallToken from the JSON key "mall" when parsing.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class ShopMallResp(@SerializedName(value = "mall") val mallToken: String)
