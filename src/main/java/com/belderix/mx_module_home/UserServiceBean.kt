/*
 * Holds one entry's URL, title and type, each defaulting to empty.
 */
package com.belderix.mx_module_home

data class UserServiceBean(
    val serviceUrl: String = "",
    val serviceTitle: String = "",
    val  serviceType: String = ""
)
