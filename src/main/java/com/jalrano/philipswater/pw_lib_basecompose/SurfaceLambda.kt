package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable

/**
 * Empty composable content used by the surface.
 */
internal object SurfaceLambda {

    /**
     * Emits no UI, so the surface has nothing inside it.
     */
    @Composable
    operator fun invoke() = Unit
}
