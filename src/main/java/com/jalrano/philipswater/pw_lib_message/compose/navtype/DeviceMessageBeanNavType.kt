/*
 * Carries a nullable DeviceMessageBean as a navigation argument: in routes it becomes text through
 * the injected Parcelable serializer, while in a Bundle or SavedStateHandle it is kept as a
 * Parcelable under its key.
 */
package com.jalrano.philipswater.pw_lib_message.compose.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.belderix.mx_lib_base.bean.base.DeviceMessageBean
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class DeviceMessageBeanNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<DeviceMessageBean?>() {

    /**
     * Only the exact marker string yields null; any other string is deserialized and cast,
     * throwing ClassCastException if the result is not a DeviceMessageBean.
     */
    override fun parseValue(value: String): DeviceMessageBean? =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as DeviceMessageBean

    override fun get(bundle: Bundle, key: String): DeviceMessageBean? =
        bundle.getParcelable(key)

    override fun get(savedStateHandle: SavedStateHandle, key: String): DeviceMessageBean? =
        savedStateHandle.get(key)

    override fun put(bundle: Bundle, key: String, value: DeviceMessageBean?) {
        bundle.putParcelable(key, value)
    }

    /**
     * %02 and %03 are the percent-encoded forms of the control characters that parseValue compares
     * against.
     */
    override fun serializeValue(value: DeviceMessageBean?): String =
        if (value == null) "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))
}
