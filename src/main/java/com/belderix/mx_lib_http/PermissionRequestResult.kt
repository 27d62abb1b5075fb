/*
 * Holds the list of permission strings from a permission request.
 */
package com.belderix.mx_lib_http

data class PermissionRequestResult(
    val permissions: List<String>,
)
