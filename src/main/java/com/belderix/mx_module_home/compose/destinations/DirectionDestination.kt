/*
 * Marks destinations that take no navigation arguments, typed with Unit.
 */
package com.belderix.mx_module_home.compose.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
