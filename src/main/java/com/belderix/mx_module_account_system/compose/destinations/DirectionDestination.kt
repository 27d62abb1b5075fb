/*
 * Marks destinations without navigation arguments, typing their arguments as Unit.
 */
package com.belderix.mx_module_account_system.compose.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
