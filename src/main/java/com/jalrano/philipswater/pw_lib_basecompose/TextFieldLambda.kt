package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable

/**
 * Empty composable content used by the text field.
 */
internal object TextFieldLambda {

    /**
     * Emits no UI, so the text field slot stays empty.
     */
    @Composable
    operator fun invoke() = Unit
}
