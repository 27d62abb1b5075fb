/*
 * Holds four composable lambdas shaped as lazy-list item content: two identical 10 dp spacers, a
 * provisioning animation with the Wi-Fi signal hint, and a 100 dp spacer. None of them uses its
 * LazyItemScope argument. All four fields are var, so any of them can be reassigned.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.provision

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belderix.mx_module_link.R

object ComposableSingletonsZhilongDeviceProvisionScreen {
    internal var lambda_1: @Composable (LazyItemScope) -> Unit = {
        androidx.compose.foundation.layout.Spacer(
            modifier = androidx.compose.ui.Modifier.height(10.dp)
        )
    }

    /**
     * The hint string is resolved from resources during composition and passed to
     * DeviceZhilongProvisioningAni.
     */
    internal var lambda_2: @Composable (LazyItemScope) -> Unit = {
        DeviceZhilongProvisioningAni(stringResource(R.string.provisoning_wifi_network_signal_hint))
    }

    internal var lambda_3: @Composable (LazyItemScope) -> Unit = {
        androidx.compose.foundation.layout.Spacer(
            modifier = androidx.compose.ui.Modifier.height(10.dp)
        )
    }

    /**
     * This spacer is ten times taller than the 10 dp ones. As a list item, it adds 100 dp of
     * scrollable space.
     */
    internal var lambda_4: @Composable (LazyItemScope) -> Unit = {
        androidx.compose.foundation.layout.Spacer(
            modifier = androidx.compose.ui.Modifier.height(100.dp)
        )
    }
}
