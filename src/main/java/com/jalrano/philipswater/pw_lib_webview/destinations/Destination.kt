package com.jalrano.philipswater.pw_lib_webview.destinations

/**
 * Any destination of this module, whatever type of navigation arguments it takes.
 */
public typealias Destination = TypedDestination<*>
