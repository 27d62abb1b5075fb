/*
 * Edit action that removes every key from the preferences it is handed, leaving them empty.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.MutablePreferences

internal class ClearPreferencesAction : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(it: MutablePreferences) {
        it.clear()
    }

}
