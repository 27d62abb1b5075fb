/*
 * Scrolls the list to the first row of the selected letter's group.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.belderix.mx_lib_base.bean.base.CountryBean

import java.util.Locale

internal suspend fun scrollToSelectedLetter(
    countryListGrouped: SnapshotStateMap<String, List<CountryBean>>,
    lazyListState: LazyListState,
    selectedAlphabet: String
) {
    // Groups whose key sorts before the letter each count two rows plus their countries; for
    // example, A with 3 countries and B with 2, selected C, gives 2·2 + 5 = 9.
    val position = countryListGrouped
        .filter { it.key.uppercase(Locale.getDefault()) < selectedAlphabet }
        .let { entries ->
            //加上header的位置
            entries.size * 2 + entries.values.sumOf { cList -> cList.size }
        }
    lazyListState.scrollToItem(position)
}
