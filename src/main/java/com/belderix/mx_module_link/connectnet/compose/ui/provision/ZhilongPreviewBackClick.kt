/*
 * Click action for previews that does nothing when invoked.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.provision

/**
 * No-op action with no effect when invoked.
 */
internal object ZhilongPreviewBackClick : Function0<Unit> {
  override fun invoke(): Unit {
  }
}
