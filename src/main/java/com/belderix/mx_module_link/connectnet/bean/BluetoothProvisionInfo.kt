/*
 * Wraps a type string around one BluetoothProvisionDataInfo payload; both fields are mutable.
 */
package com.belderix.mx_module_link.connectnet.bean

data class BluetoothProvisionInfo (
    var type: String,
    var data: BluetoothProvisionDataInfo
)
