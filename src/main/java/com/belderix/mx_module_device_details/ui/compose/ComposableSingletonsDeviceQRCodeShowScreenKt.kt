@file:Suppress(
    "kotlin:S100",
    "kotlin:S101",
    "kotlin:S107",
    "kotlin:S1192",
)

package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds one shared instance of the empty lambda, so its identity stays stable across
 * recompositions.
 */
internal object `ComposableSingletons$DeviceQRCodeShowScreenKt` {
  /**
   * DeviceQRCodeShowScreen.kt:105
   */
  internal var `lambda-1`: (Composer, Int) -> Unit =
      composableLambdaInstance(
          key = 1333679872,
          tracked = false,
          block = `ComposableSingletons$DeviceQRCodeShowScreenKt$1`
      ) as (Composer, Int) -> Unit
}
