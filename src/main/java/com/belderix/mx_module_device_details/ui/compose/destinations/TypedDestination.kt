/*
 * Sealed base for this package's destinations, typed by their argument class.
 */
package com.belderix.mx_module_device_details.ui.compose.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

sealed interface TypedDestination<T> : DestinationSpec<T>
