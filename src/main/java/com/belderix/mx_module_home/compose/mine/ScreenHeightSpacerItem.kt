/*
 * Bottom spacer for a lazy list. Its height is a fixed base chosen from screenHeight, plus half
 * the navigation bar inset, so the last items can scroll clear of the bottom.
 */
package com.belderix.mx_module_home.compose.mine

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class ScreenHeightSpacerItem(private val screenHeight: Int) {
    @Composable
    operator fun LazyItemScope.invoke() {

        // This is the bottom inset of the navigation bars as Dp, and it is zero when there is
        // none.
        val navigationBarHeight: Dp = WindowInsets.navigationBars
            .asPaddingValues()
            .calculateBottomPadding()

        Spacer(
            modifier = if (screenHeight > 800) {
                Modifier.height((85.dp + navigationBarHeight / 2))
            } else {
                Modifier.height((75.dp + navigationBarHeight / 2))
            }
        )
    }
}
