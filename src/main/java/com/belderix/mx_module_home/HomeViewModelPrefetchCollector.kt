/*
 * Collects a Boolean flow and starts the view model's data prefetch on each true value; false
 * values are ignored.
 */
package com.belderix.mx_module_home

import kotlinx.coroutines.flow.FlowCollector

class HomeViewModelPrefetchCollector(private val viewModel: HomeViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.prefetchData()
        }
    }
}
