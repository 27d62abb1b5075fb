/*
 * Declares the composition locals that carry theme images, strokes, shadows and loading frame
 * lists down to composables. Each local falls back to a light or shared default, except the image
 * request builder.
 */
@file:JvmName("PWThemeImageKt")

package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.staticCompositionLocalOf
import coil.request.ImageRequest

val localThemeImage = staticCompositionLocalOf { lightThemeImage }

/**
 * Has no default, so reading it where no provider has set a builder throws IllegalStateException.
 */
val localImageRequest = staticCompositionLocalOf<ImageRequest.Builder> {
    error("No ImageRequest specified")
}

val localBtScanningImageList = staticCompositionLocalOf { lightBluetoothScanningImageList }

val localAppLoadingImageList = staticCompositionLocalOf { AppLoadingImageList }

val localAppRefreshLoadingImageList =
    staticCompositionLocalOf { AppRefreshLoadingImageList }

val localThemeBorderStroke = staticCompositionLocalOf { lightThemeBorderStroke }

val localAppThemeShadowCollection =
    staticCompositionLocalOf { lightThemeAppShadowCollection }
