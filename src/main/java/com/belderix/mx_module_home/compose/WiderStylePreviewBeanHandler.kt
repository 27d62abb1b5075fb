/*
 * Singleton accepting a BoundedDeviceStatusBean and ignoring it, so it can fill a WiderStyle
 * preview's item callback slot.
 */
package com.belderix.mx_module_home.compose

import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean

// WiderStyle 样式预览用，点击不做处理
object WiderStylePreviewBeanHandler : (BoundedDeviceStatusBean) -> Unit {
    override fun invoke(bean: BoundedDeviceStatusBean) {
    }
}
