/*
 * Forwards a device panel and callback to H5Download.downloadH5.
 */
package com.belderix.mx_lib_base.utils

import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean

object H5ModuleEntranceUtil {
    
    fun entranceH5(devicePanelInfo: BoundedDeviceStatusBean?, callBackH5: CallBackH5?) {
        // A null argument throws NullPointerException here.
        H5Download.downloadH5(devicePanelInfo!!, callBackH5!!)
    }
}
