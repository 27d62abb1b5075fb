package com.belderix.mx_lib_base.bean.base

/**
 * Answer of GET /api/app/devices/{deviceID}/ota/mcu: the newest MCU firmware for the device (an
 * empty version when it is up to date) and the device it was asked for.
 */
data class DeviceOtaInfoBean(val firmware: Firmware?, val device: Device?)
