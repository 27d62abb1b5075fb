/*
 * Asks for the camera permission from a composable and passes the user's answer to
 * onPermissionStatus.
 */
package com.belderix.mx_lib_http

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState

/**
 * Opting in is required because the accompanist permissions API is marked experimental.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun requiresCameraPermission(onPermissionStatus: (Boolean)->Unit){
    // The callback only fires after a permission request; this function launches one when not granted.
    val cameraPermissionState = rememberPermissionState(
        permission = Manifest.permission.CAMERA,
        onPermissionResult = {

            onPermissionStatus.invoke(it)

        }
    )

    if (cameraPermissionState.status != PermissionStatus.Granted) {
        (cameraPermissionState.status as PermissionStatus.Denied).shouldShowRationale
        // The Unit key makes the request run once each time this call enters composition, not on
        // every recomposition. If it leaves and re-enters while the permission is still denied, it
        // asks again.
        LaunchedEffect(Unit) {
            cameraPermissionState.launchPermissionRequest()
        }
    }
}
