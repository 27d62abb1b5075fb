/*
 * Holds a single Long id, with data-class equality, hashing and copy.
 */
package com.belderix.mx_lib_base.bean.base

data class BindDeviceToRoomReq(
    val id: Long,
)
