/*
 * Carries a nullable wallpaper bean as a navigation argument. Bundles and saved state hold it
 * directly as a Parcelable, while route strings go through the injected serializer. A fixed marker
 * stands for null, and serializeValue and parseValue must agree on it.
 */
package com.belderix.mx_module_home.compose.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.belderix.mx_lib_base.bean.base.PWWallpaperBean
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/** [DestinationsNavType] implementation for navigation argument of type [PWWallpaperBean] */
class PWWallpaperBeanNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<PWWallpaperBean?>() {

    override fun put(bundle: Bundle, key: String, value: PWWallpaperBean?) {
        bundle.putParcelable(key, value)
    }

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): PWWallpaperBean? {
        return bundle.getParcelable(key)
    }

    override fun parseValue(value: String): PWWallpaperBean? {
        // This is the null marker in decoded form; serializeValue writes the same marker
        // percent-encoded.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // Any other string goes to the serializer, and the cast throws if it yields another
            // Parcelable type.
            stringSerializer.fromRouteString(value) as PWWallpaperBean
        }
    }

    override fun serializeValue(value: PWWallpaperBean?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            // Percent-encodes the serializer output so that reserved characters cannot split the
            // route.
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): PWWallpaperBean? {
        return savedStateHandle.get<PWWallpaperBean>(key)
    }
}
