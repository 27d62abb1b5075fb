/*
 * Converts an optional AccountOperationRequester to and from the forms navigation uses: a
 * Parcelable in a Bundle or SavedStateHandle, and an encoded route string. The route form goes
 * through the injected stringSerializer. Null is written and read as fixed marker strings and
 * never reaches the serializer. The shared accountOperationRequesterNavType instance supplies a
 * serializer for AccountOperationRequester.
 */
package com.belderix.mx_module_account_system.compose.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class AccountOperationRequesterNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<AccountOperationRequester?>() {

    override fun get(bundle: Bundle, key: String): AccountOperationRequester? {
        return bundle.getParcelable(key)
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): AccountOperationRequester? {
        return savedStateHandle[key]
    }

    override fun parseValue(value: String): AccountOperationRequester? {
        // Checked before the serializer so the null marker is never parsed as data; any other
        // value is cast to AccountOperationRequester.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as AccountOperationRequester
        }
    }

    override fun put(
        bundle: Bundle,
        key: String,
        value: AccountOperationRequester?
    ) {
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: AccountOperationRequester?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            // Encoded so the serializer's output can sit inside a route query.
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }
}

val accountOperationRequesterNavType = AccountOperationRequesterNavType(
    DefaultParcelableNavTypeSerializer(AccountOperationRequester::class.java)
)
