/*
 * Handles errors from a preferences flow: an IOException is printed and replaced by one empty
 * snapshot, in which every key lookup misses, and other throwables are rethrown unchanged.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun readLongFlowCatch(collector: FlowCollector<Preferences>, e: Throwable) {
    if (e is IOException) {
        e.printStackTrace()
        collector.emit(emptyPreferences())
    } else {
        throw e
    }
}
