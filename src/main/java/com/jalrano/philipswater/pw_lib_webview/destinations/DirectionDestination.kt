package com.jalrano.philipswater.pw_lib_webview.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * A [Destination] that takes no navigation arguments.
 */
public interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
