package com.belderix.mx_module_home

import com.belderix.mx_module_home.bean.PWWaterQualityAndLocation

/**
 * The local water quality of the user's location, shown at the top of the home screen.
 */
data class WaterAndLocationUiState(
    val waterQualityAndLocation: PWWaterQualityAndLocation = PWWaterQualityAndLocation()
)
