package com.belderix.mx_module_link.connectnet.compose.ui.destinations

/**
 * Any destination of this module, whatever type of navigation arguments it takes.
 */
public typealias Destination = TypedDestination<*>
