/*
 * Holds a vercode string and a device_id string together as one immutable value.
 */
package com.belderix.mx_lib_base.bean.base

data class QRCodeShareBean(val vercode: String, val device_id: String)
