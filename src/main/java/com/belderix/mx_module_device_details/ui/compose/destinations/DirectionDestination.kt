/*
 * Groups destinations that take no arguments, typing them with Unit.
 */
package com.belderix.mx_module_device_details.ui.compose.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

sealed interface DirectionDestination : TypedDestination<Unit>,
    DirectionDestinationSpec
