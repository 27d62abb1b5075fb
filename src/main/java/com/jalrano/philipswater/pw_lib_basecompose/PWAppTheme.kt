/*
 * Exposes theme values (a shadow collection, an image request builder, border strokes and images)
 * to composables. Each getter reads its local's current value at the caller's position in the
 * composition, so the getters can only be called from composable code.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import coil.request.ImageRequest

object PWAppTheme {
    /**
     * Marking the getter ReadOnlyComposable fits because it only reads a local, so it creates no
     * composition group.
     */
    @get:Composable
    @get:ReadOnlyComposable
    val appThemeShadowCollection: PWAppThemeShadowCollection
        get() = localAppThemeShadowCollection.current

    @get:Composable
    @get:ReadOnlyComposable
    val imageRequestBuilder: ImageRequest.Builder
        get() = localImageRequest.current

    @get:Composable
    @get:ReadOnlyComposable
    val themeBorderStroke: PWThemeBorderStroke
        get() = localThemeBorderStroke.current

    @get:Composable
    @get:ReadOnlyComposable
    val themeImage: PWThemeImage
        get() = localThemeImage.current
}
