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
 * Holds one shared instance of the 80dp footer lambda, so it is not rebuilt on each composition.
 */
internal object `ComposableSingletons$RoomManagerScreenKt` {
  /**
   * RoomManagerScreen.kt:204
   */
  internal var `lambda-1`: (LazyItemScope, Composer, Int) -> Unit =
      composableLambdaInstance(
          key = -1907974291,
          tracked = false,
          block = `ComposableSingletons$RoomManagerScreenKt$1`
      ) as (LazyItemScope, Composer, Int) -> Unit
}
