package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits empty preferences on an [IOException], rethrows anything else.
 *
 * @param[ex] the [Throwable] object.
 */
internal suspend fun FlowCollector<Preferences>.readIntFlowError(ex: Throwable) {
    if (ex is IOException) {
        // Only read failures are swallowed; emitting empty preferences lets downstream readers
        // fall back to their defaults instead of failing.
        ex.printStackTrace()
        emit(emptyPreferences())
    } else throw ex
}
