package com.belderix.mx_lib_utils.util

/**
 * Notice that a device was unbound: the message, the text that follows it (the admin's or
 * device's name) and the device id.
 */
data class DeviceUnbindNoticeContent(
    val noticeContent: String,
    val noticeContentSuffix: String,
    val deviceId: String?
)
