/*
 * Wraps app-setting UI state as a no-argument function; each call reads getImplImageSize from the
 * state's current value, logs it and returns it.
 */
package com.belderix.mx_module_home.compose.home

import android.util.Log

import androidx.compose.runtime.State

import com.belderix.mx_module_home.AppSettingUiState

internal class AppSettingImageUrlLambda(private val appSettingUiState: State<AppSettingUiState>) :
    () -> Any {

    override fun invoke(): Any {
        val imageUrl = appSettingUiState.value.getImplImageSize()
        Log.d("HomeScreen", "HomeScreenContent: imageUrl = $imageUrl")
        return imageUrl
    }
}
