/*
 * Destinations with no navigation arguments, whose argument type is Unit.
 */
package com.jalrano.philipswater.pw_lib_message.compose.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface DirectionDestination:TypedDestination<Unit>,DirectionDestinationSpec{
}
