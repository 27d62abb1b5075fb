/*
 * Composes a small circular clear icon for a text field's trailing slot, shown only while the
 * field holds text and has focus. The text and the focus flag are shared MutableState objects, so
 * a change to either recomposes this content and shows or hides the icon. Tapping the icon runs
 * ClearTextAction with the same text state and callback.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

internal class ClearIconContent(
    private val state: MutableState<String>,
    private val onValueChange: (String) -> Unit,
    private val dirty: Int,
    private val hasFocus: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading both states here subscribes this content to them. An empty string or a lost
        // focus emits nothing at all, so the icon is gone rather than disabled.
        if (state.value.length > 0 && hasFocus.value) {
            PWSVGImage(
                svgFileName = "icon_clear.svg",
                modifier = Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .clickable(
                        onClick = ClearTextAction(
                            state,
                            onValueChange
                        )
                    )
            )
        }
    }
}
