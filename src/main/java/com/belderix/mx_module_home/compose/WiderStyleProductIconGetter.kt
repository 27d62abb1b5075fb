/*
 * Holds one bound device and returns its product icon, calling getProductIcon again on every
 * invoke.
 */
package com.belderix.mx_module_home.compose

import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean

private class WiderStyleProductIconGetter(private val boundDevice: BoundedDeviceStatusBean) : () -> Any {
    override fun invoke(): Any = boundDevice.getProductIcon()
}
