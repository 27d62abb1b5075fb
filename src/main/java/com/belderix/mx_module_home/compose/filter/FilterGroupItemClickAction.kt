/*
 * Binds one filter to the detail navigation callback, so a click passes that filter's filterId and
 * needs no arguments.
 */
package com.belderix.mx_module_home.compose.filter

import com.belderix.mx_lib_base.bean.base.PWFilterBean

class FilterGroupItemClickAction(
    private val onNavigateToFilterDetail: (String) -> Unit,
    private val filter: PWFilterBean
) : () -> Unit {
    override fun invoke() {
        onNavigateToFilterDetail(filter.filterId)
    }
}
