/*
 * Packages the inputs of the collapsing bound-device list as an object that can be passed wherever
 * a composable no-argument lambda is expected. Calling it forwards every stored value unchanged to
 * CollapsingUserBoundDeviceListFull, adding only a full-width modifier.
 */
package com.belderix.mx_module_home.compose.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_module_home.HomeUiState
import com.belderix.mx_module_home.WaterAndLocationUiState

/**
 * The states are kept as State objects rather than unwrapped values, so the callee reads the
 * latest value whenever it reads .value.
 */
private class CollapsingUserBoundDeviceListFullContent(
    private val homeUiState: State<HomeUiState>,
    private val waterAndLocationUiState: State<WaterAndLocationUiState>,
    private val isLocationGranted: State<Boolean>,
    private val getCurrentLocationInfo: () -> Unit,
    private val onNoticeClick: () -> Unit,
    private val onNoDeviceItemClick: () -> Unit,
    private val onDeviceItemClick: (BoundedDeviceStatusBean) -> Unit
) : @Composable() () -> Unit {

    @Composable
    override fun invoke() {
        CollapsingUserBoundDeviceListFull(
            modifier = Modifier.fillMaxWidth(),
            homeUiState = homeUiState,
            waterAndLocationUiState = waterAndLocationUiState,
            isLocationGranted = isLocationGranted,
            getCurrentLocationInfo = getCurrentLocationInfo,
            onNoticeClick = onNoticeClick,
            onNoDeviceItemClick = onNoDeviceItemClick,
            onDeviceItemClick = onDeviceItemClick
        )
    }
}
