/*
 * Marks compose-destinations specs typed by their navigation argument T.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

public interface TypedDestination<T> : DestinationSpec<T>
