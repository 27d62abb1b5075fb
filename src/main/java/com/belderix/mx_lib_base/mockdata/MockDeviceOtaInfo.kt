/*
 * Defines two DeviceOtaInfoBean values whose Device parts match and whose Firmware differs only in
 * version, 0.1.0 against 0.1.1.
 */
package com.belderix.mx_lib_base.mockdata

import com.belderix.mx_lib_base.bean.base.Device
import com.belderix.mx_lib_base.bean.base.DeviceOtaInfoBean
import com.belderix.mx_lib_base.bean.base.Firmware

/**
 * Firmware and Device are passed positionally, so their order must follow DeviceOtaInfoBean's
 * constructor.
 */
val deviceOtaInfoBeanA = DeviceOtaInfoBean(
    Firmware(
        id = "1",
        version = "0.1.0",
        remark = "@cparagraph"
    ),
    Device(
        id = "1",
        mac = "",
        name = "047863BF144Azhy7006"
    )
)
val deviceOtaInfoBeanB = DeviceOtaInfoBean(
    Firmware(
        id = "1",
        version = "0.1.1",
        remark = "@cparagraph"
    ),
    Device(
        id = "1",
        mac = "",
        name = "047863BF144Azhy7006"
    )
)
