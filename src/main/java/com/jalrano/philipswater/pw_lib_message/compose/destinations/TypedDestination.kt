/*
 * Base destination type; each subtype fixes its argument type T.
 */
package com.jalrano.philipswater.pw_lib_message.compose.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface TypedDestination<T : Any?>:DestinationSpec<T> {
}
