/*
 * Draws a 16 dp circular clear icon, padded 19 dp from the end, that appears only while the given
 * text is non-empty and the field is focused. Tapping it runs a ClearTextAction that reports an
 * empty string through onValueChange, while the text state itself is only read here.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

internal class ClearIconButton(
    private val text: MutableState<String>,
    private val onValueChange: (String) -> Unit,
    private val changedBits: Int,
    private val focused: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        with(text.value) {
            // Both states are read during composition, so a change to either one recomposes this
            // and shows or hides the icon.
            if (isNotEmpty() && focused.value) {
                PWSVGImage(
                    modifier = Modifier
                        .padding(end = 19.dp)
                        .size(16.dp)
                        .clip(CircleShape)
                        .clickable(onClick = remember(onValueChange) { ClearTextAction(onValueChange) }),
                    svgFileName = "icon_clear.svg"
                )
            }
        }
    }
}
