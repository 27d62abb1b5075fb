/*
 * Groups the shadow settings for three named UI elements into one immutable value, which
 * PWAppTheme exposes to composables.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Immutable

@Immutable
data class PWAppThemeShadowCollection(
    val bottomNavigationBarShadow: PWAppThemeShadow,
    val bluetoothPermissionDialogShadow: PWAppThemeShadow,
    val filterExpiredStickerShadow: PWAppThemeShadow
)
