/*
 * Renders a section header in a lazy list, labelled with the using_filter string and passed to the
 * shared category divider with the shared padding, full width and a blank description.
 */
package com.belderix.mx_module_home.compose.filter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_module_home.FilterListScreenUiState
import com.belderix.mx_module_home.R

class UsingFilterDividerItem(
    private val filterListScreenUiState: FilterListScreenUiState
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // The count is the size of userUsingFilterList when this item composes, so an empty list
        // shows "0", and unlike the all-filter header it counts the list directly rather than
        // calling a getter.
        FiltersCategoryDivider(
            modifier = Modifier
                .padding(startEndPaddingValues17)
                .fillMaxWidth(),
            categoryName = stringResource(id = R.string.using_filter),
            categoryDescText = "",
            count = filterListScreenUiState.userUsingFilterList.size.toString()
        )
    }


}
