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
 * Holds a single reusable instance of the 12dp spacer lambda for the room list.
 */
internal object `ComposableSingletons$DeviceRoomScreenKt` {
  /**
   * DeviceRoomScreen.kt:143
   */
  internal var `lambda-1`: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(
          key = -1449044846,
          tracked = false,
          block = `ComposableSingletons$DeviceRoomScreenKt$1`
      ) as (LazyItemScope, Composer, Int) -> Unit
}
