/*
 * Pairs a numeric error_code with a describe text; both fields are mutable.
 */
package com.belderix.mx_module_link.connectnet.bean

data class BluetoothProvisionDataInfo (
    var error_code: Int,
    var describe: String
)
