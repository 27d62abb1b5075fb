package com.belderix.mx_module_home.bean

/**
 * A user's address: region code and name.
 */
data class AddressInfoBean(
    val code: String,
    val name: String
)
