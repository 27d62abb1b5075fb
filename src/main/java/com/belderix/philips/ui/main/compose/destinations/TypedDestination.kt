/*
 * App-side name for the library's DestinationSpec, keeping argument type T.
 */
package com.belderix.philips.ui.main.compose.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface TypedDestination<T> : DestinationSpec<T>
