package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Cloud addresses a device gets during provisioning (GET /api/app/device/connection).
 */
@Parcelize
data class DeviceProvisionInfoBean(
    val activationURL: String? = null,
    val certificationURL: String? = null,
    val bindingURL: String? = null,
    val otaURL: String? = null
) : Parcelable
