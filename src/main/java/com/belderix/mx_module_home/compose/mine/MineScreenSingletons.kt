/*
 * Keeps fixed-height vertical Spacer lambdas in one object, so each is created once and every
 * caller passing it gets the same instance.
 */
package com.belderix.mx_module_home.compose.mine

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MineScreenSingletons {
  /**
   * The LazyItemScope receiver lets these be passed as lazy-list item content; the body ignores it
   * and only sets height.
   */
  val spacer13dpItem: @Composable (LazyItemScope.() -> Unit) = @Composable {
    Spacer(modifier = Modifier.height(13.dp))
  }

  val spacer10dpItem: @Composable (LazyItemScope.() -> Unit) = @Composable {
    Spacer(modifier = Modifier.height(10.dp))
  }

  val spacer17dpItem: @Composable (LazyItemScope.() -> Unit) = @Composable {
    Spacer(modifier = Modifier.height(17.dp))
  }

  /**
   * Same 17.dp height as spacer17dpItem, but a separate instance.
   */
  val otherSpacer17dpItem: @Composable (LazyItemScope.() -> Unit) = @Composable {
    Spacer(modifier = Modifier.height(17.dp))
  }
}
