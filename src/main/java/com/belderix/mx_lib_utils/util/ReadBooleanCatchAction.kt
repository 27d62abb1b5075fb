/*
 * Error handler shaped for a Flow catch over preferences, so a failed disk read still yields one
 * snapshot downstream.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

import java.io.IOException

import kotlinx.coroutines.flow.FlowCollector

// Falls back to empty preferences on I/O errors, rethrows anything else.
internal class ReadBooleanCatchAction : suspend (FlowCollector<Preferences>, Throwable) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Preferences>, exception: Throwable) {
        if (exception is IOException) {
            // The printed trace is the only record of the failure, and the empty snapshot makes
            // every key lookup fall back to its default.
            exception.printStackTrace()
            collector.emit(emptyPreferences())
        } else {
            // Rethrowing keeps cancellation and other errors from being masked as empty data.
            throw exception
        }
    }
}
