/*
 * Ties the library's destination spec to one navigation-argument type parameter.
 */
package com.belderix.mx_module_home.compose.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface TypedDestination<T> : DestinationSpec<T>
