/*
 * Reads the device location once location permission is granted, stores it, starts the local water
 * quality lookup and publishes the location; without permission it publishes a permission request
 * instead.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_base.http.toJson
import com.belderix.mx_lib_http.PermissionRequestResult
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.LocationUtil
import com.belderix.mx_lib_utils.util.PermissionUtils

suspend fun HomeViewModel.getCurrentLocationInfo() {
    getLocationPermissionInfo()
    //先检查是否授权了位置信息
    if (!PermissionUtils.isGrantedLocationPermission(applicationContext)) {
        val permissionResult =
            PermissionRequestResult(PermissionUtils.getLocationPermission().toMutableList())
        LogUtil.d("HomeViewModel", "getCurrentLocationInfo: permissionResult = $permissionResult")
        mLocationRequestResult.emit(
            permissionResult
        )
        // Returning here means no location is read, and mLocationInfo receives nothing on this
        // path.
        return
    }
    val location = LocationUtil.getLocationInfo(applicationContext)
    LogUtil.d(
        "HomeViewModel",
        "getCurrentLocationInfo: location = $location latitude = ${location?.latitude} , longitude = ${location?.longitude}"
    )

    // A null location skips storing and the water quality request, but it is still emitted below.
    location?.let {
        DataStoreUtils.setGpsLocation(
            mapOf(
                "latitude" to it.latitude,
                "longitude" to it.longitude
            ).toJson()
        )
        getLocalWaterQuality(it.latitude, it.longitude)
    }
    mLocationInfo.emit(location)
}
