/*
 * Shorter name for a TypedDestination of any argument type.
 */
package com.belderix.philips.ui.main.compose.destinations

typealias Destination = TypedDestination<*>
