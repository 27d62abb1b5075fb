/*
 * Defines three top-level DeviceBoundUserBean values with identical fields and gathers them, in
 * declaration order, into one mutable list.
 */
package com.belderix.mx_lib_base.mockdata

import com.belderix.mx_lib_base.bean.base.DeviceBoundUserBean


   val  deviceBoundUserBeanA = DeviceBoundUserBean(
    bindingRole = "",
    mobile = "+8613800000000",
    userID = "111",
    email = ""
)

    val  deviceBoundUserBeanB = DeviceBoundUserBean(
    bindingRole = "",
    mobile = "+8613800000000",
    userID = "111",
    email = ""
)

    val  deviceBoundUserBeanC = DeviceBoundUserBean(
    bindingRole = "",
    mobile = "+8613800000000",
    userID = "111",
    email = ""
)

/**
 * The list is a shared top-level mutable object, so any caller that adds or removes entries
 * changes what every other reader of mockDeviceBoundUserList sees.
 */
val mockDeviceBoundUserList= mutableListOf<DeviceBoundUserBean>(
       deviceBoundUserBeanA,
    deviceBoundUserBeanB,
    deviceBoundUserBeanC
)
