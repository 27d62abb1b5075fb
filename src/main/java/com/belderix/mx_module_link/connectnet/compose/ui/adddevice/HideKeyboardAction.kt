/*
 * Hides the software keyboard when invoked, and does nothing if no controller is available.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.adddevice

import androidx.compose.ui.platform.SoftwareKeyboardController

private class HideKeyboardAction(
    private val keyboard: SoftwareKeyboardController?
) : () -> Unit {
    override fun invoke() {
        //隐藏键盘
        keyboard?.hide()
    }
}
