/*
 * Shows the current SSID with a switch control in a lazy list row, passing clicks to
 * onWiFiSwitchClick.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.adddevice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.jalrano.philipswater.pw_lib_basecompose.PWWiFiSSID

private class WiFiSsidItem(
    private val uiState: WiFiUiState.WiFiStatus?,
    private val onWiFiSwitchClick: () -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // With no state or no SSID yet, it falls back to an empty string.
        val ssid = uiState?.ssid ?: ""
        PWWiFiSSID(ssid, onWiFiSwitchClick)
    }
}
