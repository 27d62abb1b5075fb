/*
 * Holds one shared DeviceMessageBeanNavType whose route strings come from a Parcelable serializer
 * bound to the DeviceMessageBean class.
 */
@file:JvmName("DeviceMessageBeanNavTypeKt")

package com.jalrano.philipswater.pw_lib_message.compose.navtype

import com.belderix.mx_lib_base.bean.base.DeviceMessageBean
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val deviceMessageBeanNavType: DeviceMessageBeanNavType =
    DeviceMessageBeanNavType(
        DefaultParcelableNavTypeSerializer(
            DeviceMessageBean::class.java
        )
    )
