/*
 * Extension helpers report a permission, or a group, as fully denied when it is not granted and no
 * rationale should be shown.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
fun MultiplePermissionsState.isFullyDenied(): Boolean =
	!allPermissionsGranted && !shouldShowRationale

/**
 * This is also true before any request, while the rationale flag is still false.
 */
@OptIn(ExperimentalPermissionsApi::class)
fun PermissionState.isFullyDenied(): Boolean =
	!status.isGranted && !status.shouldShowRationale
