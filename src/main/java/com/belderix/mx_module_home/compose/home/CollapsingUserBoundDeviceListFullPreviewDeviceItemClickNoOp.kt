/*
 * Device-click callback that ignores the given device bean and returns Unit.
 */
package com.belderix.mx_module_home.compose.home

import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean

internal fun CollapsingUserBoundDeviceListFullPreviewDeviceItemClickNoOp(device: BoundedDeviceStatusBean) = Unit
