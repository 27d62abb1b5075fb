/*
 * Joins TypedDestination, with Unit as its argument type, to DirectionDestinationSpec.
 */
package com.belderix.philips.ui.main.compose.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec {

}
