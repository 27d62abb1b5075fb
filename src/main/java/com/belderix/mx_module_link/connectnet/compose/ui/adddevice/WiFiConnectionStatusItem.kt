/*
 * Renders the WiFi status row of a lazy list. It shows nothing when the state is null and a
 * warning bar when the phone has no WiFi or is on 5G; otherwise it shows a 17dp spacer.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.adddevice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belderix.mx_module_link.R

private class WiFiConnectionStatusItem(
    private val uiState: WiFiUiState.WiFiStatus?
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        if (uiState != null) {
            // A null isConnectedWiFi counts as not connected and shows the no-WiFi bar.
            if (uiState.isConnectedWiFi == true) {
                // A null is5GWiFi is treated as not 5G, leaving only the spacer.
                if (uiState.is5GWiFi == true) {
                    NoWiFiSSIDInfoBar(stringResource(id = R.string.wrong_wifi_dialog_content))
                } else {
                    Spacer(modifier = Modifier.height(17.dp))
                }
            } else {
                NoWiFiSSIDInfoBar(stringResource(id = R.string.phone_not_connect_to_wifi))
            }
        }
    }
}
