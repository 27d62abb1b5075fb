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
 * 列表项之间 12dp 间距的可组合 lambda 实现，参数未变化时跳过重组
 */
internal object `ComposableSingletons$DeviceRoomScreenKt$1` : (LazyItemScope, Composer?, Int) -> Unit {
  /**
   * Invoked per list slot. The changed flags describe the item scope and the composer inputs.
   */
  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  override fun invoke(itemScope: LazyItemScope, composer: Composer?, changed: Int) {
    // A masked value of 16 together with a skipping composer reuses the prior output. The
    // double-bang throws if the composer is null.
    if ((changed and 81) == 16 && composer!!.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Trace start and end must stay paired. The key is the same one used when the lambda is
      // registered below.
      if (isTraceInProgress()) {
        traceEventStart(
            key = -1449044846,
            dirty1 = changed,
            dirty2 = -1,
            info = "com.belderix.mx_module_device_details.ui.compose.ComposableSingletons\$DeviceRoomScreenKt.lambda-1.<anonymous> (DeviceRoomScreen.kt:143)"
        )
      }
      // This 12dp gap reads no scope data, so the skip cannot hide a change.
      Spacer(
          modifier = Modifier.height(height = 12.dp)
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
