/*
 * Converts a nullable PWAppHelpDocBean to and from a navigation route string and stores it in a
 * Bundle or SavedStateHandle. Route strings go through the injected Parcelable serializer, and a
 * fixed marker stands in for null.
 */
package com.jalrano.philipswater.pw_lib_webview.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.belderix.mx_lib_base.bean.base.PWAppHelpDocBean
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class PWAppHelpDocBeanNavType(stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<PWAppHelpDocBean?>() {

    private val serializer = stringSerializer

    override fun parseValue(value: String): PWAppHelpDocBean? {
        // The null marker checked here is the percent-decoded form of the one serializeValue
        // writes.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // The cast throws if the serializer returns another type.
            serializer.fromRouteString(value) as PWAppHelpDocBean
        }
    }

    override fun put(bundle: Bundle, key: String, value: PWAppHelpDocBean?) {
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: PWAppHelpDocBean?): String {
        // Non-null values are serialized, then encoded so reserved characters survive inside the
        // route.
        return if (value == null) "%02null%03" else encodeForRoute(serializer.toRouteString(value))
    }

    override fun get(bundle: Bundle, key: String): PWAppHelpDocBean? = bundle.getParcelable(key)

    override fun get(savedStateHandle: SavedStateHandle, key: String): PWAppHelpDocBean? {
        return savedStateHandle.get<PWAppHelpDocBean>(key)
    }


}
