/*
 * Click handler that passes the bound device's MAC string to onCopyItemClick. It reads the value
 * when invoked, not when constructed.
 */
package com.belderix.mx_module_device_details.ui.compose

import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean

internal class DeviceShareManagerCopyClick(
    private val onCopyItemClick: (String) -> Unit,
    private val deviceStatusBean: BoundedDeviceStatusBean
) : Function0<Unit> {
    override fun invoke() {
        onCopyItemClick(deviceStatusBean.device.mac)
    }
}
