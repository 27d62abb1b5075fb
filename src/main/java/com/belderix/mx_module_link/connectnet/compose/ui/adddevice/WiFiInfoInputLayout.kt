/*
 * Lays out the Wi-Fi step's input. The current SSID row is given onWiFiSwitchClick, and below it a
 * password field passes every edit to onPasswordChange.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.adddevice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalrano.philipswater.pw_lib_basecompose.PWWiFiPasswordField
import com.jalrano.philipswater.pw_lib_basecompose.PWWiFiSSID
import com.belderix.mx_module_link.R

/**
 * The Wi-Fi the device is to join (switching opens the phone's Wi-Fi settings) and its password.
 */
@Composable
fun WiFiInfoInputLayout(
    uiState: WiFiUiState.WiFiStatus,
    onWiFiSwitchClick: () -> Unit,
    onPasswordChange: (String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // A null SSID is shown as an empty string rather than hiding the row.
        PWWiFiSSID(uiState.ssid ?: "", onWiFiSwitchClick)
        Spacer(modifier = Modifier.height(17.dp))
        // The field is not given uiState.password; typed text leaves only through
        // onPasswordChange.
        PWWiFiPasswordField(Modifier.fillMaxWidth(), stringResource(R.string.wifi_pwd), onPasswordChange)
    }
}
