package com.belderix.mx_module_home.bean

/**
 * Answer of GET /api/app/waterQuality: the place found for the coordinates and its water quality.
 */
data class PWWaterQualityAndLocation(
    val location: String? = null,
    val waterQuality: List<WaterQualityBean> = emptyList()
)
