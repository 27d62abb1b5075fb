/*
 * Same shape as the 10 dp spacer: a LazyItemScope extension on a shared object that emits one
 * Spacer with only a height set, so it adds no horizontal size.
 */
package com.jalrano.philipswater.pw_lib_message.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Gives 20 dp of vertical space inside a lazy list, twice the gap of the 10 dp spacer.
 */
internal object MessageListSpacer20dp {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(Modifier.height(20.dp))
    }
}
