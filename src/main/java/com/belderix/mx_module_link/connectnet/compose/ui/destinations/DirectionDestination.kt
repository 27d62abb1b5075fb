package com.belderix.mx_module_link.connectnet.compose.ui.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * A [Destination] that takes no navigation arguments.
 */
public interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
