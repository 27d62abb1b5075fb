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
internal object `ComposableSingletons$DeviceDetailScreenKt$1` : (LazyItemScope, Composer?, Int) -> Unit {
  /**
   * Invoked by the Compose runtime for each place the lambda is used. The changed bit flags say
   * which inputs are unchanged since the last composition.
   */
  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  override fun invoke(itemScope: LazyItemScope, composer: Composer?, changed: Int) {
    // When the masked flags equal 16 and the composer is skipping, the previous output stands and
    // the body is not rerun. The double-bang throws if the composer is null.
    if ((changed and 81) == 16 && composer!!.skipping) {
      composer.skipToGroupEnd()
    } else {
      // The trace start and end checks must stay paired so the trace sections balance. The key
      // matches the one this lambda is registered with.
      if (isTraceInProgress()) {
        traceEventStart(
            key = 2140582100,
            dirty1 = changed,
            dirty2 = -1,
            info = "com.belderix.mx_module_device_details.ui.compose.ComposableSingletons\$DeviceDetailScreenKt.lambda-1.<anonymous> (DeviceDetailScreen.kt:443)"
        )
      }
      // The fixed 12dp gap does not depend on the item scope, so skipping never shows stale
      // content.
      Spacer(
          modifier = Modifier.height(height = 12.dp)
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
