/*
 * Closes a dialog when invoked as a no-argument callback by setting the shared visibility state to
 * false.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.provision

import androidx.compose.runtime.MutableState

internal class HideDialogAction(
    private val isShowDialog: MutableState<Boolean>,
) : Function0<Unit> {
  override fun invoke() {
    isShowDialog.value = false
  }
}
