/*
 * Function object that returns the bound device's product icon from getProductIcon on each call,
 * typed as Any.
 */
package com.belderix.mx_module_home.compose

import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean

private class ProductIconProvider(private val boundDevice: BoundedDeviceStatusBean) : () -> Any {

    override fun invoke(): Any {
        return boundDevice.getProductIcon()
    }

}
