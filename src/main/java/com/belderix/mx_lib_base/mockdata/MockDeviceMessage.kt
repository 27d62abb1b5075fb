/*
 * Defines two DeviceMessageBean values, each with its own DeviceMessageDevice, that differ in id,
 * title, webpage, type and status. One pairs a null webpage with type "warning" and status "read",
 * the other a non-null webpage with "notice" and "unread", so both values of each field are
 * covered.
 */
package com.belderix.mx_lib_base.mockdata

import com.belderix.mx_lib_base.bean.base.DeviceMessageBean
import com.belderix.mx_lib_base.bean.base.DeviceMessageDevice

/**
 * Passing null for webpage requires that parameter to be nullable. createdAt uses the UTC "Z" form
 * of ISO 8601, unlike the +0800 offsets in MockDeviceData.kt.
 */
val DeviceMessageBeanA = DeviceMessageBean(
    messageId = "111111",
    title = "智E5 AX滤芯寿命已到期MAX",
    messageBody = "MAX滤芯寿命已到期MAX滤芯寿命已到期MAX,MAX滤芯寿命已到期MAX滤芯寿命已到期MAX,MAX滤芯寿命已到期MAX滤芯寿命已到期MAX,MAX滤芯寿命已到期MAX滤芯寿命已到期MAX",
    webpage = null,
    createdAt = "2021-09-23T06:16:11Z",
    type = "warning", status = "read",
    messageDevice = DeviceMessageDevice(
        deviceId = "1213114343242",
        nickname = "AUT7006",
        name = "Tester 的写的代码，写的代码，写的代码",
        modelName = "WaterPurifier",
        category = "WaterPurifier",
        seriesName = "WaterPurifier",
        imageList = mutableListOf<String>("")
    )
)

/**
 * Uses the same deviceId and nickname as DeviceMessageBeanA, so both messages point at one device
 * identifier.
 */
val DeviceMessageBeanB = DeviceMessageBean(
    messageId = "2222222",
    title = "MAX滤芯寿命 E5 报警",
    messageBody = "MAX滤芯寿命已到期MAX滤芯寿命已到期MAX,MAX滤芯寿命已到期MAX滤芯寿命已到期MAX,MAX滤芯寿命已到期MAX滤芯寿命已到期MAX,MAX滤芯寿命已到期MAX滤芯寿命已到期MAX",
    webpage = "https://baidu.com",
    createdAt = "2021-09-23T06:16:11Z",
    type = "notice", status = "unread",
    messageDevice = DeviceMessageDevice(
        deviceId = "1213114343242",
        nickname = "AUT7006",
        name = "AUT7006_WaterPurifier",
        modelName = "WaterPurifier",
        category = "WaterPurifier",
        seriesName = "WaterPurifier",
        imageList = mutableListOf<String>("")
    )
)
