/*
 * Pairs a raw resource ID with its string key.
 */
package com.belderix.mx_lib_base.bean.base

import androidx.annotation.RawRes

data class WaterWaveStyleBean(
    @RawRes
    val rawRes: Int,
    val rawKey: String,
)
