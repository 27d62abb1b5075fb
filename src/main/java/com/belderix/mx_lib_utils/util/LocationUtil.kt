package com.belderix.mx_lib_utils.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager

object LocationUtil {
    /**
     * The newest last-known location of the enabled providers, or null (callers check the
     * permission first).
     */
    @SuppressLint("MissingPermission")
    fun getLocationInfo(context: Context): Location? {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only enabled providers are used. One that throws is skipped, and the fix with the newest
        // time wins.
        return lm.getProviders(true)
            .mapNotNull { runCatching { lm.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
    }
}
