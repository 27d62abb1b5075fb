/*
 * Renders the filter advertising banner as a lazy list item and routes each banner click through
 * FilterBannerClickAction with the stored title and context.
 */
package com.belderix.mx_module_home.compose.filter

import android.content.Context
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.belderix.mx_module_home.FilterListScreenUiState

class FilterBannerLayoutItem(
    private val pullState: State<String>,
    private val filterListScreenUiState: FilterListScreenUiState,
    private val title: String,
    private val context: Context
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        FilterAdBannerLayout(
            modifier = if (pullState.value != "onPull") {
                Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .aspectRatio(0.82f)
            } else {
                // Both branches keep full width and a 0.82 aspect ratio, so a banner 360 dp wide
                // is about 439 dp tall.
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.82f)
            },
            bannerListA = filterListScreenUiState.filterBanner.toMutableList(),

            onItemClick = FilterBannerClickAction(title, context)
        )
    }
}
