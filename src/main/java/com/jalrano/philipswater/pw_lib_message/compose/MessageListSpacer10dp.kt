/*
 * Shared object whose invoke extends LazyItemScope, so it runs only inside a lazy list item; each
 * call emits one Spacer with a height but no width.
 */
package com.jalrano.philipswater.pw_lib_message.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Gives 10 dp of vertical space between items in a lazy list.
 */
internal object MessageListSpacer10dp {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(Modifier.height(10.dp))
    }

}
