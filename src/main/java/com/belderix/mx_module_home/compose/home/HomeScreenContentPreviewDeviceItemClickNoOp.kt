/*
 * A shared device-status callback object that home-screen previews can pass where a device click
 * handler is needed.
 */
package com.belderix.mx_module_home.compose.home

import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean

/**
 * Ignores the passed device status; the bean is never read.
 */
object HomeScreenContentPreviewDeviceItemClickNoOp : (BoundedDeviceStatusBean) -> Unit {
    override fun invoke(it: BoundedDeviceStatusBean) {}
}
