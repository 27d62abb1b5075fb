/*
 * Looks up water quality for a pair of coordinates and stores it as the new
 * WaterAndLocationUiState on success.
 */
package com.belderix.mx_module_home

import com.skydoves.sandwich.suspendOnSuccess

suspend fun HomeViewModel.getLocalWaterQuality(latitude: Double?, longitude: Double?) {
    // A missing coordinate makes this a no-op, so the state stays unchanged.
    if (latitude == null || longitude == null) {
        return
    }
    deviceRepository.getLocalWaterQuality(
        longitude = longitude.toString(),
        latitude = latitude.toString()
    ).suspendOnSuccess {
        val waterQualityBean = this.data.data
        waterQualityBean?.let {
            _waterAndLocationUiState.value = WaterAndLocationUiState(it)
        }
    }
}
