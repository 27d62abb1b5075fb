/*
 * Holds the ping reply's hash and the isHiddenContent masking level.
 */
package com.belderix.mx_module_link.connectnet.bean

data class BaseData(
    val hash: String,
    val isHiddenContent: String
)
