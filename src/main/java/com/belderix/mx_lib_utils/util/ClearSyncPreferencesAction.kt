/*
 * Edit action that empties the preferences passed to it, serving as ClearSyncBlock's DataStore
 * transform.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.MutablePreferences

internal class ClearSyncPreferencesAction : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(it: MutablePreferences) {
        it.clear()
    }
}
