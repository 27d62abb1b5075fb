@file:Suppress(
    "kotlin:S100",
    "kotlin:S101",
    "kotlin:S107",
    "kotlin:S1192",
)

package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds one shared instance of the 12dp spacer lambda, so callers get the same object on every
 * composition.
 */
internal object `ComposableSingletons$DeviceDetailScreenKt` {
  /**
   * DeviceDetailScreen.kt:443
   */
  internal var `lambda-1`: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(
          key = 2140582100,
          tracked = false,
          block = `ComposableSingletons$DeviceDetailScreenKt$1`
      ) as (LazyItemScope, Composer, Int) -> Unit
}
