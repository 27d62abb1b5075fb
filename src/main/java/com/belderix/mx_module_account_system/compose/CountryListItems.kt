/*
 * Gives a country picker's lazy list its building blocks as LazyItemScope extensions: group
 * headers, grouped rows, the gap after a group, and search-result rows. Each row wrapper builds a
 * content object (CountryGroupHeader, CountryItemContent or CountrySearchItemContent) from its
 * arguments and invokes it with the scope and row index, passing 0 as the last constructor
 * argument. resetCountrySelectedState writes the view model's mIsShowAll state.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belderix.mx_lib_base.bean.base.CountryBean
import com.belderix.mx_module_account_system.AccountSystemViewModel

/** The letter heading of one group of the country list. */
@Composable
internal fun LazyItemScope.countryGroupHeader(headerText: String) = CountryGroupHeader(headerText)(this)

/** One country row of a group; it is checked when code and abbreviation match the selection. */
@Composable
internal fun LazyItemScope.countryGroupItem(
    items: List<CountryBean>, index: Int, commonModifier: Modifier, selectedItem: CountryBean?,
    onItemClick: (CountryBean) -> Unit
) = CountryItemContent(items, commonModifier, selectedItem, onItemClick, 0)(this, index)

/** The gap after a group. */
@Composable
internal fun LazyItemScope.countryGroupFooter() {
    // Only the height is set, so the spacer adds vertical space and no width.
    Spacer(modifier = Modifier.height(10.dp))
}

/** One row of the search results. */
@Composable
internal fun LazyItemScope.countrySearchItem(
    items: List<CountryBean>, index: Int, commonModifier: Modifier, selectedItem: CountryBean?,
    onItemClick: (CountryBean) -> Unit
) = CountrySearchItemContent(items, commonModifier, selectedItem, onItemClick, 0)(this, index)

/** Leaving the country list shows the whole list again next time. */
internal fun AccountSystemViewModel.resetCountrySelectedState() {
    // Sets the flag instead of toggling it, so repeated calls leave the same result.
    mIsShowAll.value = true
}
