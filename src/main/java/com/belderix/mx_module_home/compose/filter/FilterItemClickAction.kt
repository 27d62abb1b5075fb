/*
 * Stores a filter and the navigation callback, and on click goes to the detail screen by passing
 * filter.filterId.
 */
package com.belderix.mx_module_home.compose.filter

import com.belderix.mx_lib_base.bean.base.PWFilterBean

class FilterItemClickAction(
    private val onNavigateToFilterDetail: (String) -> Unit,
    private val filter: PWFilterBean
) : () -> Unit {
    override fun invoke() {
        onNavigateToFilterDetail(filter.filterId)
    }

}
