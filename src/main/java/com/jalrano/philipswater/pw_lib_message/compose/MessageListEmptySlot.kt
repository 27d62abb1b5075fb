/*
 * A callable object whose composable invoke adds nothing to the UI.
 */
package com.jalrano.philipswater.pw_lib_message.compose

import androidx.compose.runtime.Composable

internal object MessageListEmptySlot {

    // Emits no content.
    @Composable
    operator fun invoke() {
    }
}
