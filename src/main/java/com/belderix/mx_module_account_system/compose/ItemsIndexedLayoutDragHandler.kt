/*
 * Adapts a drag callback that takes a pointer change and a drag amount into the shared
 * selected-index update, forwarding all the held state unchanged.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.input.pointer.PointerInputChange

import com.belderix.mx_lib_base.bean.base.CountryBean

import kotlinx.coroutines.CoroutineScope

/**
 * Both scope and coroutineScope are forwarded as given; updateSelectedIndexIfNeeded decides how
 * each is used.
 */
class ItemsIndexedLayoutDragHandler(
    private val alphabetOffsets: SnapshotStateMap<Int, Float>,
    private val scope: CoroutineScope,
    private val selectedHeaderIndex: MutableState<Int>,
    private val coroutineScope: CoroutineScope,
    private val countryListGrouped: SnapshotStateMap<String, List<CountryBean>>,
    private val lazyListState: LazyListState
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // Only the pointer's current y position is passed on and dragAmount is ignored, so each
        // event reports a position rather than a change since the last event.
        updateSelectedIndexIfNeeded(
            alphabetOffsets,
            scope,
            selectedHeaderIndex,
            coroutineScope,
            countryListGrouped,
            lazyListState,
            change.position.y
        )
    }
}
