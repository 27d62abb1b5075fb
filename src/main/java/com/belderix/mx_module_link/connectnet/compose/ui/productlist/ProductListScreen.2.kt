package com.belderix.mx_module_link.connectnet.compose.ui.productlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage

// Draws an icon for the Wi-Fi, Bluetooth or combined provisioning type.
// Unknown types fall back to the Wi-Fi icon.
@Composable
@Preview
fun ProductProvisionTypeIndicator(
    modifier: Modifier = Modifier,
    provisionType: String = "wifi"
) {
    // Matching is exact and case-sensitive, so "WiFi", "BT" or an empty string all take the else
    // branch.
    when (provisionType) {
        "bluetooth" -> {
            // The Box centres the 13dp icon inside whatever size the caller's modifier sets.
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center
            ) {
                PWSVGImage(
                    modifier = Modifier.size(13.dp),
                    resourcePath = "icon_product_bt.svg"
                )
            }
        }

        "wifi_bt" -> {
            // Content width is 13 + 4 + 5 + 4 + 13 = 39dp, three times a single icon, so callers
            // sizing the modifier must allow for this case.
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                PWSVGImage(
                    modifier = Modifier.size(13.dp),
                    resourcePath = "icon_product_wifi.svg"
                )

                Spacer(Modifier.width(4.dp))

                PWSVGImage(
                    modifier = Modifier.size(5.dp),
                    resourcePath = "icon_plus.svg"
                )

                Spacer(Modifier.width(4.dp))

                PWSVGImage(
                    modifier = Modifier.size(13.dp),
                    resourcePath = "icon_product_bt.svg"
                )
            }
        }

        "wifi" -> {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center
            ) {
                PWSVGImage(
                    modifier = Modifier.size(13.dp),
                    resourcePath = "icon_product_wifi.svg"
                )
            }
        }

        else -> {
            // Keep this identical to the "wifi" branch so unknown types look the same as Wi-Fi.
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center
            ) {
                PWSVGImage(
                    modifier = Modifier.size(13.dp),
                    resourcePath = "icon_product_wifi.svg"
                )
            }
        }
    }
}
