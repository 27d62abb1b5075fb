/*
 * Binds destination specs to their navigation argument type T.
 */
package com.belderix.mx_module_account_system.compose.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface TypedDestination<T> : DestinationSpec<T>
