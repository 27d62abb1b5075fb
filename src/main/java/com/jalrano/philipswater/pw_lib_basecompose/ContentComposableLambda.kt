package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable

// Composable lambda that forwards to the given content
internal class ContentComposableLambda(
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        content()
    }
}
