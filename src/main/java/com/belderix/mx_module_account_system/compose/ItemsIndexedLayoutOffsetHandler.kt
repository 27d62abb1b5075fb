/*
 * Adapts a single-offset pointer callback into the shared selected-index update, passing the same
 * state as the drag handler.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset

import com.belderix.mx_lib_base.bean.base.CountryBean

import kotlinx.coroutines.CoroutineScope

class ItemsIndexedLayoutOffsetHandler(
    private val alphabetOffsets: SnapshotStateMap<Int, Float>,
    private val scope: CoroutineScope,
    private val selectedHeaderIndex: MutableState<Int>,
    private val coroutineScope: CoroutineScope,
    private val countryListGrouped: SnapshotStateMap<String, List<CountryBean>>,
    private val lazyListState: LazyListState
) : (Offset) -> Unit {
    /**
     * Only offset.y is forwarded; the horizontal coordinate plays no part in the selection.
     */
    override fun invoke(offset: Offset) {
        updateSelectedIndexIfNeeded(
            alphabetOffsets,
            scope,
            selectedHeaderIndex,
            coroutineScope,
            countryListGrouped,
            lazyListState,
            offset.y
        )
    }
}
