/*
 * Ties each destination spec of this module to its navigation argument type.
 */
package com.jalrano.philipswater.pw_lib_webview.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

public interface TypedDestination<T> : DestinationSpec<T>
