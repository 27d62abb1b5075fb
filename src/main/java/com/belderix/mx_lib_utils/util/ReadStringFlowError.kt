/*
 * Recovers a Preferences flow from read errors by emitting empty preferences after an IOException.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

suspend fun FlowCollector<Preferences>.onReadStringError(it: Throwable) {
    if (it is IOException) {
        it.printStackTrace()
        // Readers then see every key as absent, and the flow does not fail.
        emit(emptyPreferences())
    } else {
        // Any other throwable, cancellation included, is rethrown.
        throw it
    }
}
