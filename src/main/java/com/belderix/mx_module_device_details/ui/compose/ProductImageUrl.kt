/*
 * Reads the bound device's product image URL each time it is invoked, and returns it typed as Any.
 */
package com.belderix.mx_module_device_details.ui.compose

import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean

internal class ProductImageUrl(private val boundDevice: BoundedDeviceStatusBean) : () -> Any {
    override fun invoke(): Any {
        return boundDevice.product.productImageUrl
    }
}
