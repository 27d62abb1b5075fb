package com.belderix.mx_lib_base.mockdata

import com.belderix.mx_lib_base.bean.base.DeviceMessageBean
import com.belderix.mx_lib_base.bean.base.DeviceMessageDevice

/**
 * Covers the null detailUrl case, with a "read" state and an over-long title, content and device
 * name for layout checks.
 */
val DeviceMessageBeanA = DeviceMessageBean(
    id = "111111",
    title = "智E5 AX滤芯寿命已到期MAX",
    content = "MAX滤芯寿命已到期MAX滤芯寿命已到期MAX,MAX滤芯寿命已到期MAX滤芯寿命已到期MAX,MAX滤芯寿命已到期MAX滤芯寿命已到期MAX,MAX滤芯寿命已到期MAX滤芯寿命已到期MAX",
    detailUrl = null,
    time = "2021-09-23T06:16:11Z",
    types = "warning", read = "read",
    device = DeviceMessageDevice(
        id = "1213114343242",
        displayId = "AUT7006",
        name = "Tester 的写的代码，写的代码，写的代码",
        model = "WaterPurifier",
        category = "WaterPurifier",
        plugin = "WaterPurifier",
        modules = mutableListOf<String>("")
    )
)

/**
 * Unlike A, this one has a non-null detailUrl, an "unread" state and a "notice" type, so both
 * sides of those branches are exercised.
 */
val DeviceMessageBeanB = DeviceMessageBean(
    id = "2222222",
    title = "MAX滤芯寿命 E5 报警",
    content = "MAX滤芯寿命已到期MAX滤芯寿命已到期MAX,MAX滤芯寿命已到期MAX滤芯寿命已到期MAX,MAX滤芯寿命已到期MAX滤芯寿命已到期MAX,MAX滤芯寿命已到期MAX滤芯寿命已到期MAX",
    detailUrl = "https://baidu.com",
    time = "2021-09-23T06:16:11Z",
    types = "notice", read = "unread",
    device = DeviceMessageDevice(
        id = "1213114343242",
        displayId = "AUT7006",
        name = "AUT7006_WaterPurifier",
        model = "WaterPurifier",
        category = "WaterPurifier",
        plugin = "WaterPurifier",
        modules = mutableListOf<String>("")
    )
)
