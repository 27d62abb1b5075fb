/*
 * Clears the whole DataStore in one edit transaction and returns the resulting preferences
 * snapshot, which is empty after the clear.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import kotlinx.coroutines.CoroutineScope

internal class ClearSyncBlock : suspend (CoroutineScope) -> Preferences {
    override suspend operator fun invoke(scope: CoroutineScope): Preferences {
        // The edit call suspends until the change has been written, so a write failure surfaces
        // here as an exception.
        return DataStoreUtils.dataStore
            .edit(
                ClearSyncPreferencesAction()
            )
    }
}
