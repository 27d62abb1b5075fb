/*
 * Sends the notification on/off flag to updateAppSetting as a single-entry settings map, launched
 * in the view model scope.
 */
package com.belderix.mx_module_home

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

internal fun HomeViewModel.updateAppNotificationSetting(isEnable: Boolean) {
    viewModelScope.launch {
        val settingMap = mutableMapOf<String, Any>()
        settingMap["notification"] = isEnable
        updateAppSetting(settingMap)
    }
}
