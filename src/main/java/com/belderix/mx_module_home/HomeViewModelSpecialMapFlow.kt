/*
 * Adapts a flow of user-info beans into a flow of success UI states. Collecting it collects the
 * source and wraps each value through HomeViewModelSpecialMapCollector.
 */
package com.belderix.mx_module_home

import com.belderix.mx_module_home.bean.UserInfoBean

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class HomeViewModelSpecialMapFlow(
    private val unsafeTransform: Flow<UserInfoBean>
) : Flow<UserInfoUiState.Success> {
    override suspend fun collect(collector: FlowCollector<UserInfoUiState.Success>) {
        unsafeTransform.collect(HomeViewModelSpecialMapCollector(collector))
    }
}
