/*
 * Converts an optional ThirdLoginReq between a Parcelable in a Bundle or SavedStateHandle and an
 * encoded route string. RegisterScreenDestination uses the shared thirdLoginReqNavType both to
 * build its route and to read its argument back, so writing and reading use the same format.
 */
package com.belderix.mx_module_account_system.compose.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.belderix.mx_lib_base.bean.base.ThirdLoginReq
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class ThirdLoginReqNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<ThirdLoginReq?>() {

    override fun get(bundle: Bundle, key: String): ThirdLoginReq? {
        return bundle.getParcelable(key)
    }

    override operator fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): ThirdLoginReq? {
        return savedStateHandle[key]
    }

    override fun parseValue(value: String): ThirdLoginReq? {
        // A route value equal to the null marker yields null without calling the serializer.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as ThirdLoginReq
        }
    }

    override fun put(
        bundle: Bundle,
        key: String,
        value: ThirdLoginReq?
    ) {
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: ThirdLoginReq?): String {
        // Null bypasses the serializer and becomes a fixed marker, so the route always has a value
        // for the parameter.
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }
}

val thirdLoginReqNavType = ThirdLoginReqNavType(
    DefaultParcelableNavTypeSerializer(ThirdLoginReq::class.java)
)
