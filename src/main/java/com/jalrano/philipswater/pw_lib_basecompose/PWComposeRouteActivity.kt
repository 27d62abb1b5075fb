/*
 * Opens system settings screens from composition and calls onRouteBack when the user returns. Each
 * function registers a result launcher, then launches its intent from a LaunchedEffect keyed on
 * Unit, so recomposition does not reopen the screen.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun RouteGPSSettingsByCompose(
    onRouteBack: (() -> Unit)? = {},
) {
    val gpsSIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

    val locSettingLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code and data are ignored, so returning from settings by any means
            // triggers the callback; a null callback is skipped.
            onRouteBack?.invoke()
        }
    LaunchedEffect(Unit) {
        locSettingLauncher.launch(gpsSIntent)
    }
}

@Composable
fun routeAppPermissionSettingsByCompose(
    context: AppCompatActivity,
    onRouteBack: (() -> Unit)? = {},
) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    // The package URI names this app, so the details screen opens on its own entry.
    val uri = Uri.fromParts("package", context.packageName, null)
    intent.setData(uri)

    val locSettingLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onRouteBack?.invoke()
        }

    LaunchedEffect(Unit) {
        locSettingLauncher.launch(intent)
    }
}
