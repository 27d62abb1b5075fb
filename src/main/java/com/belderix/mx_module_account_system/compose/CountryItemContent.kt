/*
 * Renders the country at index i of a mixed item list as a CountryBar, then draws a divider inset
 * 16 dp.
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

internal class CountryItemContent(
    val items: List<Any?>,
    val commonModifier: Modifier,
    val selectedItem: CountryBean?,
    val onItemClick: (CountryBean) -> Unit,
    val dirty: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The cast throws unless the entry at i is a CountryBean, so only country indices may
        // reach this method.
        val country = items[i] as CountryBean
        // The row counts as selected only when both code and abbre match. A null selectedItem
        // gives false.
        val isSelected = selectedItem?.let { country.code == it.code && country.abbre == it.abbre } == true
        // Keying remember on onItemClick reuses the wrapper until the callback changes.
        val click = remember(onItemClick) { CountryRowClick(onItemClick) }
        CountryBar(commonModifier, country, isSelected, click)
        PWHorizontalDivider(modifier = Modifier.padding(start = 16.dp))
    }
}
