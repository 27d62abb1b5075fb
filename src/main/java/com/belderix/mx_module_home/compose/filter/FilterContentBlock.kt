/*
 * Wraps the filter content composable at full width, forwarding the pull state, the usingItemGroup
 * lists, the screen state and the detail navigation callback unchanged.
 */
package com.belderix.mx_module_home.compose.filter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.belderix.mx_lib_base.bean.base.PWFilterBean
import com.belderix.mx_module_home.FilterListScreenUiState

class FilterContentBlock(
    private val pullState: MutableState<String>,
    private val usingItemGroup: List<List<PWFilterBean>>,
    private val filterListScreenUiState: FilterListScreenUiState,
    private val onNavigateToFilterDetail: (String) -> Unit
) {
    /**
     * Unlike the list item classes, this invoke has no LazyItemScope receiver, so it can be called
     * as a plain composable block outside a lazy list item.
     */
    @Composable
    operator fun invoke() {
        FiltersScreenFilterContent(
            modifier = Modifier
                .fillMaxWidth(),
            pullState = pullState,
            usingItemGroup = usingItemGroup,
            filterListScreenUiState = filterListScreenUiState,
            onNavigateToFilterDetail = onNavigateToFilterDetail
        )
    }
}
