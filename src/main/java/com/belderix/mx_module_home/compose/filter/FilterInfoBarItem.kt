/*
 * Renders the device filter info bar as a lazy list item with the shared padding and full width.
 */
package com.belderix.mx_module_home.compose.filter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17

class FilterInfoBarItem(
    private val isShowUsingFilter: MutableState<Boolean>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The MutableState itself is passed rather than its value, so any change the info bar
        // makes to the hint flag is seen by everyone holding the same state.
        DeviceFilterInfoBar(
            modifier = Modifier
                .padding(startEndPaddingValues17)
                .fillMaxWidth(),
            isShowHintText = isShowUsingFilter
        )
    }
}
