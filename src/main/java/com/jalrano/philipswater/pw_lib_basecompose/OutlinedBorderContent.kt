/*
 * Draws the standard Material outlined border box for a text field from the given enabled, error,
 * interaction-source, colour and shape settings. Wrapping the call in a composable function object
 * lets it be passed wherever a border slot is expected. TextFieldDefaults uses enabled, isError
 * and the focus state reported by the interaction source to pick the border colour and thickness.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

@OptIn(ExperimentalMaterialApi::class)
internal class OutlinedBorderContent(
    private val enabled: Boolean,
    private val isError: Boolean,
    private val source: MutableInteractionSource,
    private val colors: TextFieldColors,
    private val shape: Shape,
    private val dirty: Int,
    private val changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextFieldDefaults.BorderBox(enabled, isError, source, colors, shape)
    }
}
