/*
 * Wraps a downstream collector so that each user-info bean it receives is passed on as a success
 * UI state.
 */
package com.belderix.mx_module_home

import com.belderix.mx_module_home.bean.UserInfoBean

import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelSpecialMapCollector(
    private val collector: FlowCollector<UserInfoUiState.Success>
) : FlowCollector<UserInfoBean> {
    override suspend fun emit(value: UserInfoBean) {
        return collector.emit(UserInfoUiState.Success(value))
    }
}
