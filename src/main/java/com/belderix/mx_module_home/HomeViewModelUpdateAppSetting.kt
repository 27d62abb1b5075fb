/*
 * Sends a settings map to the repository. When the call succeeds with code 0, it reloads the app
 * settings and then reports the result on one of two flows. Any other response emits nothing.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_http.NetworkBasicResult
import com.skydoves.sandwich.ApiResponse

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

fun HomeViewModel.updateAppSetting(settingMap: Map<String, Any>?) {
    viewModelScope.launch {
        // A null or empty map returns before any request is sent.
        if (settingMap.isNullOrEmpty()) return@launch
        val response = deviceRepository.updateAppSetting(settingMap)
        if (response is ApiResponse.Success) {
            if (response.data?.code == 0) {
                val msg = response.data?.message
                // Reload the settings first, then report the update on the matching flow
                getAppSetting {
                    viewModelScope.launch {
                        val result = NetworkBasicResult(0, msg)
                        // A map with a wallpaper entry reports on wallpaperUpdated, and every
                        // other update reports on _appSettingUpdated. Both carry code 0 and the
                        // server's message.
                        if (settingMap["wallpaper"] != null) {
                            wallpaperUpdated.emit(result)
                        } else {
                            _appSettingUpdated.emit(result)
                        }
                    }
                }
            }
        }
    }
}
