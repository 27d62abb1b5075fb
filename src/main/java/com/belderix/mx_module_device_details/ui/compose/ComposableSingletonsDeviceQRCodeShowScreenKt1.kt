package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * 空内容的可组合 lambda 实现，参数未变化时跳过重组
 */
internal object `ComposableSingletons$DeviceQRCodeShowScreenKt$1` : (Composer?, Int) -> Unit {
  /**
   * Takes no content parameters, only the composer and the change flags.
   */
  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  override fun invoke(composer: Composer?, changed: Int) {
    // With two parameters the mask is 11, and a result of 2 means nothing changed. Skipping then
    // jumps to the group end. The double-bang throws on a null composer.
    if ((changed and 11) == 2 && composer!!.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
            key = 1333679872,
            dirty1 = changed,
            dirty2 = -1,
            info = "com.belderix.mx_module_device_details.ui.compose.ComposableSingletons\$DeviceQRCodeShowScreenKt.lambda-1.<anonymous> (DeviceQRCodeShowScreen.kt:105)"
        )
      }
      // The body emits nothing. It opens and closes a trace section only.
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
