/*
 * Draws one row of the country search results: the item at an index is cast to a CountryBean,
 * compared with the current selection, and shown through CountryBar with a click wrapper, followed
 * by an indented divider.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jalrano.philipswater.pw_lib_basecompose.PWHorizontalDivider
import com.belderix.mx_lib_base.bean.base.CountryBean

/**
 * Holds the inputs for every row; invoke takes the item scope and an index, so one instance can
 * draw any index of items.
 */
internal class CountrySearchItemContent(
    val items: List<Any?>,
    val commonModifier: Modifier,
    val selectedItem: CountryBean?,
    val onItemClick: (CountryBean) -> Unit,
    val dirty: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // Every element of items must be a CountryBean, or the cast throws ClassCastException.
        val country = items[i] as CountryBean
        // A row counts as selected only when both code and abbre match; with no selection, the
        // null result compares to false.
        val isSelected = selectedItem?.let { country.code == it.code && country.abbre == it.abbre } == true
        // Keyed on onItemClick, so the click wrapper is rebuilt only when the callback changes.
        val click = remember(onItemClick) { CountryItemClick(onItemClick) }
        CountryBar(commonModifier, country, isSelected, click)
        // The divider starts 16 dp in from the row's start edge and runs to its end.
        PWHorizontalDivider(modifier = Modifier.padding(start = 16.dp))
    }
}
