/*
 * Holds a provisioning response's code, message and device MAC address.
 */
package com.belderix.mx_module_link.connectnet.bean

data class MixProvisionDeviceResp(
        val code:Int,
        val msg:String,
        val mac:String
)
