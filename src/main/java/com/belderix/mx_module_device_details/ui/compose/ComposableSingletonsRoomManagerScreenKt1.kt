package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 列表底部 80dp 留白的可组合 lambda 实现，参数未变化时跳过重组
 */
internal object `ComposableSingletons$RoomManagerScreenKt$1` : (LazyItemScope, Composer?, Int) -> Unit {
  /**
   * Invoked for the list's trailing item, with change flags per input.
   */
  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  override fun invoke(itemScope: LazyItemScope, composer: Composer?, changed: Int) {
    // A masked value of 16 on a skipping composer keeps the earlier spacer. The double-bang throws
    // on a null composer.
    if ((changed and 81) == 16 && composer!!.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Trace sections must open and close in pairs. The key is shared with the registration
      // below.
      if (isTraceInProgress()) {
        traceEventStart(
            key = -1907974291,
            dirty1 = changed,
            dirty2 = -1,
            info = "com.belderix.mx_module_device_details.ui.compose.ComposableSingletons\$RoomManagerScreenKt.lambda-1.<anonymous> (RoomManagerScreen.kt:204)"
        )
      }
      // An 80dp bottom gap, which keeps the last row from sitting at the list edge.
      Spacer(
          modifier = Modifier.height(height = 80.dp)
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
