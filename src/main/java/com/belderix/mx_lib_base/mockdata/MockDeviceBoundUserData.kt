package com.belderix.mx_lib_base.mockdata

import com.belderix.mx_lib_base.bean.base.DeviceBoundUserBean


   /**
    * All three entries carry identical field values, so any code that de-duplicates by deviceId or
    * mobile collapses this list to one user.
    */
   val  deviceBoundUserBeanA = DeviceBoundUserBean(
    deviceId = "111",
    mobile = "+8613800000000",
    extend="",
    type =""
)

    val  deviceBoundUserBeanB = DeviceBoundUserBean(
    deviceId = "111",
    mobile = "+8613800000000",
    extend="",
    type =""
)

    val  deviceBoundUserBeanC = DeviceBoundUserBean(
    deviceId = "111",
    mobile = "+8613800000000",
    extend="",
    type =""
)

/**
 * Top-level mutable list shared by every reader; additions or removals made anywhere persist for
 * the rest of the process.
 */
val MockDeviceBoundUserList= mutableListOf<DeviceBoundUserBean>(
       deviceBoundUserBeanA,
    deviceBoundUserBeanB,
    deviceBoundUserBeanC
)
